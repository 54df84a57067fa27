/*
 * Maps each navigation kind to an ARouter path. setBundle fills that constant's Bundle from a
 * NewsItem, records an article click for the news and imageview kinds, and returns the constant so
 * NavUtil.nav can chain getRoute and getBundle.
 */
package com.dortalia.ncdz.route;

import android.os.Bundle;

import com.dortalia.ncdz.DzNewsApplication;
import com.dortalia.ncdz.model.NewsItem;
import com.dortalia.ncdz.statistics.UserEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Constant names must equal NewsItem.navName() values, because NavUtil resolves them with valueOf.
 */
public enum NavEnum {

    news("/news/content"),
    activity_news_list("/news/list"),
    imageview("/news/imageview")
    ;

    private String route;
    /**
     * One Bundle per constant, living as long as the enum. Keys from earlier items stay until
     * overwritten: news rewrites its three keys on each call, and imageview rewrites only
     * activity_content_extra.
     */
    private Bundle bundle = new Bundle();

    NavEnum(String route) {
        this.route = route;
    }

    public String getRoute() {
        return route;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * activity_news_list takes the default branch, so it adds nothing and records no click.
     */
    public NavEnum setBundle(NewsItem item) {
        switch (this) {
            case news:
                bundle.putString("activity_content_extra", item.getContentUrl());
                bundle.putString("articleType",item.getArticleType());
                bundle.putString("url", item.getShareUrl());
                Map<String, String> map = new HashMap<>();
                map.put(UserEvent.COLUMN_NAME, item.getColName());
                // The file id is turned into a string by concatenation, because the event map
                // holds only strings.
                map.put(UserEvent.FILE_ID, item.getFileId() + "");
                DzNewsApplication.getInstance().getUserEvent().articleclickDateAnaly(map);
                break;
            case imageview:
                bundle.putString("activity_content_extra", item.getContentUrl());
                map = new HashMap<>();
                map.put(UserEvent.COLUMN_NAME, item.getColName());
                map.put(UserEvent.FILE_ID, item.getFileId() + "");
                DzNewsApplication.getInstance().getUserEvent().articleclickDateAnaly(map);
                break;


            default:

                break;
        }

        return this;
    }

}
