package com.dortalia.ncdz.model;

/**
 * Upload reply: the public url of the stored picture.
 */
public class PicAddModel {
    private String url;

    public String getUrl() {
        return url;
    }
}
