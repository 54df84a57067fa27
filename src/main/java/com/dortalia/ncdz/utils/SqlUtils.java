/*
 * Keeps a persisted list of clicked news ids in Hawk storage and uses it to mark news items as
 * read. Writers append to the list under one key, and readers check whether an id is in that list
 * before flagging an item.
 */
package com.dortalia.ncdz.utils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dortalia.ncdz.model.NewsItem;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * 大数据存取工具
 **/
public class SqlUtils {
    public static final String SEARCH_HISTORY = "search_history";
    public static final String PAPER_TIME = "paper_time";

    /**
     * Paper entries are keyed by the PAPER_TIME prefix joined directly to the given time string,
     * so the argument must match the suffix of the stored key.
     */
    public static void deletePaper(String time) {
        Hawk.delete(PAPER_TIME + time);
    }

    /**
     * Reads the whole list, appends the id and writes the list back. Ids are not de-duplicated, so
     * clicking the same item twice stores it twice.
     */
    public static void putClickNewsId(String newsId) {
        ArrayList<String> list;
        if (Hawk.contains("click_news_id")) {
            list = Hawk.get("click_news_id");
            if (null != list) {
                list.add(newsId);
            }
        } else {
            list = new ArrayList<>();
            list.add(newsId);
        }

        if (null != list) {
            Hawk.put("click_news_id", list);
        }
    }

    public static boolean isNewsClick(String id) {
        if (Hawk.contains("click_news_id")) {
            ArrayList<String> list = Hawk.get("click_news_id");
            return list.contains(id);
        }
        return false;
    }

    /**
     * Every element is cast to NewsItem, so the list must hold only NewsItem entries. Items whose
     * file id is in the click list get the read flag "1".
     */
    public static void setNewsList(ArrayList<MultiItemEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            NewsItem item = (NewsItem) list.get(i);
            if (SqlUtils.isNewsClick(item.getFileId() + "")) {
                item.setRead("1");
            }
        }
    }

    public static void setTopicNewsList(List<NewsItem> list) {
        for (int i = 0; i < list.size(); i++) {
            NewsItem item = list.get(i);
            if (SqlUtils.isNewsClick(item.getFileId() + "")) {
                item.setRead("1");
            }
        }
    }
}
