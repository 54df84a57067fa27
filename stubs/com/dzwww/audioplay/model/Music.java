// Stand-in for the private com.dzwww.audioplay library's Music: one playable track (title and media path or URL).
package com.dzwww.audioplay.model;

public class Music {
    private String title;
    private String path;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
