/*
 * Groups one column header (Col_data) with a list of column entries (Data), where each Data also
 * carries its own list of NewsItem articles, giving a header, sections and articles structure. All
 * members are direct getters and setters with no validation, copying or computation. Unlike the
 * similar ThinkColumn, the nested classes here are non-static inner classes and nothing implements
 * Serializable. Col_data has a share_url field that Data lacks, and Data has an article list that
 * Col_data lacks.
 */
package com.dortalia.ncdz.model;

import java.util.List;

/**
 * Does not implement Serializable, so writing an instance with ObjectOutputStream throws
 * NotSerializableException.
 */
public class TopicNewsModel {

    private Col_data col_data;
    /**
     * Set and returned as the same reference with no copy; a list that was never set stays null,
     * so code iterating getList has to check for null.
     */
    private List<Data> list;

    public void setCol_data(Col_data col_data) {
        this.col_data = col_data;
    }

    public Col_data getCol_data() {
        return col_data;
    }

    public void setList(List<Data> list) {
        this.list = list;
    }

    public List<Data> getList() {
        return list;
    }

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing TopicNewsModel
     * and must be created through one, as in model.new Data().
     */
    public class Data {
        /**
         * The articles of this section; setArticle keeps the caller's list itself, so later
         * changes to that list show up here, and getArticle returns null until set.
         */
        private List<NewsItem> article;
        private String casNames;
        private String columnId;
        private String columnName;
        private String columnStyle;
        private String columnType;
        private String description;
        private String keyword;
        private String linkUrl;
        /**
         * orderId is text, so sorting sections by it compares characters: "10" comes before "2"
         * unless parsed first.
         */
        private String orderId;
        private String padIcon;
        private String phoneIcon;
        /**
         * rssCount and topCount are kept as text, so numeric use needs parsing, and an empty or
         * non-numeric value makes Integer.parseInt throw NumberFormatException.
         */
        private String rssCount;
        private String topCount;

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

        /**
         * Passing null clears the article list; no empty-list default is substituted.
         */
        public void setArticle(List<NewsItem> article) {
            this.article = article;
        }

        public List<NewsItem> getArticle() {
            return article;
        }

    }

    /**
     * Also a non-static inner class, so it too can only be constructed through an outer
     * TopicNewsModel instance.
     */
    public class Col_data {
        private String casNames;
        private String columnId;
        private String columnName;
        private String columnStyle;
        private String columnType;
        private String description;
        private String keyword;
        private String linkUrl;
        private String orderId;
        private String padIcon;
        private String phoneIcon;
        private String rssCount;
        /**
         * Present only on the header; Data has no matching field, so a share address cannot be
         * read from an individual section.
         */
        private String share_url;
        private String topCount;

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

        /**
         * Stores the value as given, with no URL validation or encoding.
         */
        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getShare_url() {
            return share_url;
        }

    }
}
