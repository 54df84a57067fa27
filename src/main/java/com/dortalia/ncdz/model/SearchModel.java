/*
 * Wraps one NewsItem list: setData stores the reference as given and getData returns it, null
 * until set.
 */
package com.dortalia.ncdz.model;

import java.util.List;

public class SearchModel {
    private List<NewsItem> list;

    public void setData(List<NewsItem> list) {
        this.list = list;
    }

    public List<NewsItem> getData() {
        return list;
    }

}
