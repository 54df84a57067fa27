package com.dortalia.ncdz.model;

/**
 * Common reply {code, msg}; code 1 means success.
 */
public class BaseModel {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
