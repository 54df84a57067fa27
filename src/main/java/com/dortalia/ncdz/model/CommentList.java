/*
 * Parsed reply for comment paging: list holds this page's entries and hasMore tells the caller
 * whether a further page can be requested.
 */
package com.dortalia.ncdz.model;

import java.util.List;

/**
 * One page of an article's comments.
 */
public class CommentList {
    private List<ListBean> list;
    private boolean hasMore;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * False when the reply omits the flag, since a boolean field defaults to false.
     */
    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * One comment entry; created is kept as the server's text and is not parsed into a date.
     */
    public static class ListBean {
        private String userIcon;
        private String userName;
        private String created;
        private String content;

        public String getUserIcon() {
            return userIcon;
        }

        public String getUserName() {
            return userName;
        }

        public String getCreated() {
            return created;
        }

        public String getContent() {
            return content;
        }
    }
}
