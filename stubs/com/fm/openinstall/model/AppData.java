// Stand-in for OpenInstall's AppData: the custom data of an install or wake-up.
package com.fm.openinstall.model;

public class AppData {

    private String data;

    public AppData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
