/*
 * Holds one circle post in detail: its text, attachment strings, counters and status flags, the
 * posting user as a nested User, and the discussion as a list of CircleCommentModel. Every field
 * is private and reached only through a plain getter and setter, with no checks, defaults or
 * conversions. Unset object fields therefore read as null and content_is_focus as 0. Setters store
 * the given list and User references, and getters return them unchanged, so a caller that edits a
 * returned list edits this model.
 */
package com.dortalia.ncdz.model;

import java.util.List;

public class CircleDetailModel {

    private String id;
    private String title;
    private String content;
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
    /**
     * user and user_id are set separately; nothing here keeps user_id equal to the nested user's
     * own user_id.
     */
    private User user;
    /**
     * content_is_focus is the only int field of the post. The counters look_num, discuss_num and
     * focus_num are Strings, so a caller has to parse them before doing arithmetic.
     */
    private int content_is_focus;
    /**
     * Null until setAttach is called; there is no empty default.
     */
    private List<String> attach;
    /**
     * The comment type is written with its full package name, though it lives in this same
     * package.
     */
    private List<com.dortalia.ncdz.model.CircleCommentModel> discuss;

    public int getContent_is_focus() {
        return content_is_focus;
    }

    public void setContent_is_focus(int content_is_focus) {
        this.content_is_focus = content_is_focus;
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

    /**
     * Returns whatever setUpString_time stored, with no parsing or format check.
     */
    public String getUpString_time() {
        return upString_time;
    }

    public void setDiscuss(List<com.dortalia.ncdz.model.CircleCommentModel> discuss) {
        this.discuss = discuss;
    }

    public List<com.dortalia.ncdz.model.CircleCommentModel> getDiscuss() {
        return discuss;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    /**
     * User is an inner, non-static class, so each instance belongs to an enclosing
     * CircleDetailModel and can't be created without one. Its circle_effect, content_num and
     * focus_user_num are Strings, while CircleModel.User holds the same three as ints and has no
     * area field.
     */
    public class User {

        private String uid;
        private String name;
        private String head;
        private String is_circle_vip;
        private String user_id;
        private String user_identity;
        private String user_desc;
        private String circle_effect;
        private String content_num;
        private String focus_user_num;
        /**
         * area appears in this User but not in CircleModel.User, so code moving between the two
         * models can't carry it over.
         */
        private String area;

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

        public void setCircle_effect(String circle_effect) {
            this.circle_effect = circle_effect;
        }

        public String getCircle_effect() {
            return circle_effect;
        }

        public void setContent_num(String content_num) {
            this.content_num = content_num;
        }

        public String getContent_num() {
            return content_num;
        }

        public void setFocus_user_num(String focus_user_num) {
            this.focus_user_num = focus_user_num;
        }

        public String getFocus_user_num() {
            return focus_user_num;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getArea() {
            return area;
        }
    }
}
