package com.dortalia.ncdz.model;

/**
 * Version check reply: code 0 means an update exists, msg is then the apk url.
 */
public class DownloadModel extends BaseModel {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
