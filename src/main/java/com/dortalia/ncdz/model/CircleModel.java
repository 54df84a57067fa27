/*
 * Holds one page of circle posts: a page_count and a list of CircleItem. Each item carries the
 * post's text, attachments, counters and flags, its posting User and its list of Question entries.
 * Because CircleItem implements MultiItemEntity, it can feed a multi-type adapter, where it always
 * reports the CIRCLE_NEWS type. Every member is a plain getter and setter with no checks or
 * defaults, and list accessors pass the stored reference through.
 */
package com.dortalia.ncdz.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dortalia.ncdz.adapter.CircleListAdapter;

import java.util.List;

public class CircleModel {

    /**
     * Stored as given; nothing in this class compares it with the list size or with a page number.
     */
    private int page_count;
    private List<CircleItem> list;

    public void setList(List<CircleItem> list) {
        this.list = list;
    }

    public List<CircleItem> getList() {
        return list;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public int getPage_count() {
        return page_count;
    }


    /**
     * CircleItem is a static nested class, so it can be created on its own. User and Question are
     * inner classes and still need an enclosing CircleModel, even when a CircleItem refers to
     * them.
     */
    public static class CircleItem implements MultiItemEntity {

        private String id;
        private String title;
        private String content;
        /**
         * Null until setAttach is called; the getter returns the stored list itself.
         */
        private List<String> attach;

        private String add_time;
        private String user_id;
        private String look_num;
        private String discuss_num;
        private String focus_num;
        private String status;
        private String is_hot;
        private String show_order;
        private String delete_status;
        private String link_tab;
        private String link_url;
        private String upString_time;
        private String is_admin_add;
        private User user;
        /**
         * is_focus and content_is_focus are ints that default to 0, while the counters above are
         * Strings, as in CircleDetailModel.
         */
        private int is_focus;
        private int content_is_focus;
        /**
         * Unlike the other fields, this one has no underscore name. Its accessors are
         * getClickQuestionType and setClickQuestionType, and it starts at 0 until set.
         */
        private int mClickQuestionType;
        /**
         * Holds Question instances, which can only be created with an enclosing CircleModel.
         */
        private List<Question> question;

        public List<Question> getQuestion() {
            return question;
        }

        public void setQuestion(List<Question> question) {
            this.question = question;
        }

        public int getClickQuestionType() {
            return mClickQuestionType;
        }

        public void setClickQuestionType(int clickQuestionType) {
            mClickQuestionType = clickQuestionType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setAttach(List<String> attach) {
            this.attach = attach;
        }

        public List<String> getAttach() {
            return attach;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setLook_num(String look_num) {
            this.look_num = look_num;
        }

        public String getLook_num() {
            return look_num;
        }

        public void setDiscuss_num(String discuss_num) {
            this.discuss_num = discuss_num;
        }

        public String getDiscuss_num() {
            return discuss_num;
        }

        public void setFocus_num(String focus_num) {
            this.focus_num = focus_num;
        }

        public String getFocus_num() {
            return focus_num;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }

        public void setIs_hot(String is_hot) {
            this.is_hot = is_hot;
        }

        public String getIs_hot() {
            return is_hot;
        }

        public void setShow_order(String show_order) {
            this.show_order = show_order;
        }

        public String getShow_order() {
            return show_order;
        }

        public void setDelete_status(String delete_status) {
            this.delete_status = delete_status;
        }

        public String getDelete_status() {
            return delete_status;
        }

        public void setLink_tab(String link_tab) {
            this.link_tab = link_tab;
        }

        public String getLink_tab() {
            return link_tab;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }

        public String getLink_url() {
            return link_url;
        }

        public void setUpString_time(String upString_time) {
            this.upString_time = upString_time;
        }

        public String getUpString_time() {
            return upString_time;
        }

        public void setIs_admin_add(String is_admin_add) {
            this.is_admin_add = is_admin_add;
        }

        public String getIs_admin_add() {
            return is_admin_add;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public User getUser() {
            return user;
        }

        public void setIs_focus(int is_focus) {
            this.is_focus = is_focus;
        }

        public int getIs_focus() {
            return is_focus;
        }

        public void setContent_is_focus(int content_is_focus) {
            this.content_is_focus = content_is_focus;
        }

        public int getContent_is_focus() {
            return content_is_focus;
        }

        @Override
        public int getItemType() {
            // Every CircleItem returns the same constant, so an adapter that switches on
            // getItemType always picks the CIRCLE_NEWS layout for these rows.
            return CircleListAdapter.CIRCLE_NEWS;
        }

    }


    /**
     * This User keeps circle_effect, content_num and focus_user_num as ints, defaulting to 0, and
     * has no area. CircleDetailModel.User stores those three as Strings and adds area.
     */
    public class User {

        private String uid;
        private String name;
        private String head;
        private String is_circle_vip;
        private String user_id;
        private String user_identity;
        private String user_desc;
        private int circle_effect;
        private int content_num;
        private int focus_user_num;

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUid() {
            return uid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getHead() {
            return head;
        }

        public void setIs_circle_vip(String is_circle_vip) {
            this.is_circle_vip = is_circle_vip;
        }

        public String getIs_circle_vip() {
            return is_circle_vip;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_identity(String user_identity) {
            this.user_identity = user_identity;
        }

        public String getUser_identity() {
            return user_identity;
        }

        public void setUser_desc(String user_desc) {
            this.user_desc = user_desc;
        }

        public String getUser_desc() {
            return user_desc;
        }

        public void setCircle_effect(int circle_effect) {
            this.circle_effect = circle_effect;
        }

        public int getCircle_effect() {
            return circle_effect;
        }

        public void setContent_num(int content_num) {
            this.content_num = content_num;
        }

        public int getContent_num() {
            return content_num;
        }

        public void setFocus_user_num(int focus_user_num) {
            this.focus_user_num = focus_user_num;
        }

        public int getFocus_user_num() {
            return focus_user_num;
        }
    }

    /**
     * Question pairs the String fields id, name and content_id with two int fields, focus_num and
     * question_is_focus, that default to 0. Two of its fields are declared after the accessors
     * that read them, which Java allows because declaration order doesn't limit access within a
     * class.
     */
    public class Question {

        private String id;
        private String name;
        private String content_id;

        public int getQuestion_is_focus() {
            return question_is_focus;
        }

        public void setQuestion_is_focus(int question_is_focus) {
            this.question_is_focus = question_is_focus;
        }

        private int focus_num;

        private int question_is_focus;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setFocus_num(int focus_num) {
            this.focus_num = focus_num;
        }

        public int getFocus_num() {
            return focus_num;
        }

        public void setContent_id(String content_id) {
            this.content_id = content_id;
        }

        /**
         * Returns the stored content_id as given; nothing here checks it against the id of the
         * CircleItem that holds this question.
         */
        public String getContent_id() {
            return content_id;
        }
    }
}
