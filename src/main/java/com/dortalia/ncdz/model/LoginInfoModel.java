/*
 * Holds the login reply: a string status and message plus the Member profile, whose
 * reader-editable fields have setters so a changed profile can be written back into the same
 * object.
 */
package com.dortalia.ncdz.model;

/**
 * Login reply: code "1" means success and member is the signed-in reader, kept in Hawk
 * "login_info". mSex is "1" male, "2" female, anything else unset.
 */
public class LoginInfoModel {
    /**
     * A string, unlike BaseModel's int code, so it is compared as text with equals.
     */
    private String code;
    private String msg;
    private Member member;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Member getMember() {
        return member;
    }

    /**
     * id, name and mobile have no setters; the six fields a reader can edit (nickname, head, sex,
     * region, org and position) are the only ones that can be changed in place.
     */
    public static class Member {
        private String id;
        private String name;
        private String nickname;
        private String mobile;
        private String head;
        private String mSex;
        private String region;
        private String org;
        private String position;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        /**
         * Returns the raw value; a caller maps it itself, and null or anything other than "1" and
         * "2" counts as unset.
         */
        public String getMSex() {
            return mSex;
        }

        public void setMSex(String mSex) {
            this.mSex = mSex;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getOrg() {
            return org;
        }

        public void setOrg(String org) {
            this.org = org;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }
    }
}
