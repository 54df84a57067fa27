/*
 * Holds a followed-news payload as two separate lists: Column entries and NewsItem entries, both
 * reached only through plain getters and setters with no copying or checks. Column keeps nearly
 * every attribute as a String, so counts and ids such as topCount, orderId or rssCount stay as
 * text and the caller must parse them. Only isdelete, artCount and isForbidden are primitives.
 * Nothing here links a NewsItem to its Column, so any grouping is left to the code that reads both
 * lists.
 */
package com.dortalia.ncdz.model;

import java.util.List;

public class NewsFollowModel {
    /**
     * Null until setColumn is called. The getter hands back the same list reference it was given,
     * so changes made through it show up here too.
     */
    private List<Column> column;
    private List<NewsItem> list;

    public void setColumn(List<Column> column) {
        this.column = column;
    }

    public List<Column> getColumn() {
        return column;
    }

    public List<NewsItem> getList() {
        return list;
    }

    public void setList(List<NewsItem> list) {
        this.list = list;
    }

    /**
     * Static nested, so a Column can be created without any NewsFollowModel instance.
     */
    public static class Column {

        private String columnId;
        private String columnName;
        private String topCount;
        private String padIcon;
        private String phoneIcon;
        private String orderId;
        private String keyword;
        private String description;
        private String linkUrl;
        private String casNames;
        private String rssCount;
        private String columnType;
        private String columnStyle;
        private String is_submit;
        /**
         * Primitive, like artCount, so it reads 0 when never set instead of null, unlike the
         * String fields above it.
         */
        private int isdelete;
        private boolean isForbidden;//是否强制关注
        private int artCount;

        /**
         * isForbidden()/setForbidden and getIsForbidden/setIsForbidden all read or write this
         * single field, so a value set through either pair is seen by both. It stays false until
         * one of the setters is called.
         */
        public boolean isForbidden() {
            return isForbidden;
        }

        public void setForbidden(boolean forbidden) {
            isForbidden = forbidden;
        }

        public String getIs_submit() {
            return is_submit;
        }

        public void setIs_submit(String is_submit) {
            this.is_submit = is_submit;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        public String getColumnId() {
            return columnId;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setTopCount(String topCount) {
            this.topCount = topCount;
        }

        public String getTopCount() {
            return topCount;
        }

        public void setPadIcon(String padIcon) {
            this.padIcon = padIcon;
        }

        public String getPadIcon() {
            return padIcon;
        }

        public void setPhoneIcon(String phoneIcon) {
            this.phoneIcon = phoneIcon;
        }

        public String getPhoneIcon() {
            return phoneIcon;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setCasNames(String casNames) {
            this.casNames = casNames;
        }

        public String getCasNames() {
            return casNames;
        }

        public void setRssCount(String rssCount) {
            this.rssCount = rssCount;
        }

        public String getRssCount() {
            return rssCount;
        }

        public void setColumnType(String columnType) {
            this.columnType = columnType;
        }

        public String getColumnType() {
            return columnType;
        }

        public void setColumnStyle(String columnStyle) {
            this.columnStyle = columnStyle;
        }

        public String getColumnStyle() {
            return columnStyle;
        }

        public void setIsdelete(int isdelete) {
            this.isdelete = isdelete;
        }

        public int getIsdelete() {
            return isdelete;
        }

        public void setIsForbidden(boolean isForbidden) {
            this.isForbidden = isForbidden;
        }

        public boolean getIsForbidden() {
            return isForbidden;
        }

        public void setArtCount(int artCount) {
            this.artCount = artCount;
        }

        public int getArtCount() {
            return artCount;
        }
    }
}
