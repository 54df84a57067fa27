/*
 * Holds one user profile as a nested UserInfo object, reached through a single get/set pair on the
 * outer model. UserInfo stores every profile value as a String, counts included, so any arithmetic
 * or numeric comparison on fan_num, content_num or focus_user_num needs the text parsed first.
 */
package com.dortalia.ncdz.model;

public class CircleUserModel {
    /**
     * Starts null until setUser_info is called, and getUser_info returns that same stored object.
     */
    private UserInfo user_info;

    public void setUser_info(UserInfo user_info){
        this.user_info = user_info;
    }
    public UserInfo getUser_info(){
        return this.user_info;
    }


    /**
     * A non-static inner class: each UserInfo instance carries a reference to an enclosing
     * CircleUserModel, so plain Java code must create it as outerInstance.new UserInfo() rather
     * than new UserInfo().
     */
    public class UserInfo{
        /**
         * Kept as text, so an absent value stays null rather than 0.
         */
        private String fan_num;

        public String getFan_num() {
            return fan_num;
        }

        public void setFan_num(String fan_num) {
            this.fan_num = fan_num;
        }

        /**
         * The eleven fields below are plain Strings with matching accessors and no checks, so
         * empty, null or malformed values pass through unchanged.
         */
        private String uid;
        private String name;
        private String head;
        /**
         * Stored as text, so it is a flag only by convention, and nothing here limits it to
         * particular values.
         */
        private String is_circle_vip;
        private String user_id;
        private String user_identity;
        private String user_desc;
        private String circle_effect;
        private String content_num;
        private String focus_user_num;
        private String area;
        public void setUid(String uid){
            this.uid = uid;
        }
        public String getUid(){
            return this.uid;
        }
        public void setName(String name){
            this.name = name;
        }
        public String getName(){
            return this.name;
        }
        public void setHead(String head){
            this.head = head;
        }
        public String getHead(){
            return this.head;
        }
        public void setIs_circle_vip(String is_circle_vip){
            this.is_circle_vip = is_circle_vip;
        }
        public String getIs_circle_vip(){
            return this.is_circle_vip;
        }
        public void setUser_id(String user_id){
            this.user_id = user_id;
        }
        public String getUser_id(){
            return this.user_id;
        }
        public void setUser_identity(String user_identity){
            this.user_identity = user_identity;
        }
        public String getUser_identity(){
            return this.user_identity;
        }
        public void setUser_desc(String user_desc){
            this.user_desc = user_desc;
        }
        public String getUser_desc(){
            return this.user_desc;
        }
        public void setCircle_effect(String circle_effect){
            this.circle_effect = circle_effect;
        }
        public String getCircle_effect(){
            return this.circle_effect;
        }
        public void setContent_num(String content_num){
            this.content_num = content_num;
        }
        public String getContent_num(){
            return this.content_num;
        }
        public void setFocus_user_num(String focus_user_num){
            this.focus_user_num = focus_user_num;
        }
        public String getFocus_user_num(){
            return this.focus_user_num;
        }
        public void setArea(String area){
            this.area = area;
        }
        public String getArea(){
            return this.area;
        }

    }

}
