/*
 * Carries an event code plus one kind of payload from a sender to its receivers. Each constructor
 * sets only eventType and its own payload fields and leaves the others null or zero, so a receiver
 * must read the fields that match the code.
 */
package com.dortalia.ncdz.event;

import java.util.ArrayList;

public class PaperEvent {
    /***
     * 传递收藏文章ID
     */
    public String id;
    public String data;
    public int eventType;
    public int sign;
    public String currentPaperDate;
    public ArrayList<String> list;

    public PaperEvent(int eventType, String data) {
        this.eventType = eventType;
        this.data = data;
    }

    public PaperEvent(int eventType, int code) {
        this.eventType = eventType;
        this.sign = code;
    }

    public PaperEvent(int eventType, String paperCode, String id) {
        this.eventType = eventType;
        this.data = paperCode;
        this.id = id;
    }

    public PaperEvent(int eventType, ArrayList<String> list) {
        this.eventType = eventType;
        this.list = list;
    }

    public PaperEvent(int eventType) {
        this.eventType = eventType;
    }

}
