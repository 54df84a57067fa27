package com.dortalia.ncdz.model;

import java.util.List;

/**
 * A news list page: the column header in col_data and its articles in list.
 */
public class NewsModel {
    private ThinkColumn.Col_data col_data;
    private List<NewsItem> list;

    public ThinkColumn.Col_data getCol_data() {
        return col_data;
    }

    public List<NewsItem> getList() {
        return list;
    }
}
