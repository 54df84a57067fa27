/*
 * Wraps one list of EffectItem rows. Each row holds a user's id, name, head, uid, identity,
 * description and area as Strings, plus circle_effect as an int, all behind plain getters and
 * setters with no checks.
 */
package com.dortalia.ncdz.model;

import java.util.List;

public class CircleEffectModel {

    /**
     * Null until setList is called; getList returns the stored list itself, not a copy.
     */
    private List<EffectItem> list;

    public void setList(List<EffectItem> list) {
        this.list = list;
    }

    public List<EffectItem> getList() {
        return list;
    }

    /**
     * EffectItem is an inner class, so creating one needs an enclosing CircleEffectModel. Its int
     * circle_effect matches CircleModel.User and differs from the String in
     * CircleDetailModel.User.
     */
    public class EffectItem {

        private String id;
        private String name;
        private String head;
        private String uid;
        private int circle_effect;
        private String user_identity;
        private String user_desc;
        private String area;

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

        public void setHead(String head) {
            this.head = head;
        }

        public String getHead() {
            return head;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUid() {
            return uid;
        }

        public void setCircle_effect(int circle_effect) {
            this.circle_effect = circle_effect;
        }

        public int getCircle_effect() {
            return circle_effect;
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

        public void setArea(String area) {
            this.area = area;
        }

        public String getArea() {
            return area;
        }
    }
}
