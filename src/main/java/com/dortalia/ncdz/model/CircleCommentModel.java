package com.dortalia.ncdz.model;

/**
 * One comment under a circle post; is_circle_vip "1" marks a VIP.
 */
public class CircleCommentModel {
    private String head;
    private String name;
    private String is_circle_vip;
    private String discuss_content;

    public String getHead() {
        return head;
    }

    public String getName() {
        return name;
    }

    public String getIs_circle_vip() {
        return is_circle_vip;
    }

    public String getDiscuss_content() {
        return discuss_content;
    }
}
