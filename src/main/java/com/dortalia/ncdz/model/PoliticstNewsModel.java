/*
 * Models a column page as one header column (Col_data) plus a list of Data sections. Each Data is
 * a list row of the single type MAIN_QL_NEWS and carries its own NewsItem articles and a list of
 * Child sub-columns. Each Child carries NewsItem articles again, so articles can sit at two
 * depths. All three inner types repeat the same thirteen String column fields; only Data adds tag
 * and child, and only Data and Child hold articles. Apart from Data.getItemType, every member is a
 * plain accessor that stores or returns references unchanged.
 */
package com.dortalia.ncdz.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dortalia.ncdz.adapter.NewsListAdapter;

import java.util.List;

public class PoliticstNewsModel {

    /**
     * Holds only column attributes, with no articles or children, so every article on the page
     * comes through list.
     */
    private Col_data col_data;

    /**
     * Data is a non-static inner class, so code that builds an element needs an existing
     * PoliticstNewsModel, as in model.new Data().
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
     * Implements MultiItemEntity so the multi-type adapter can show it as a row. Its type is
     * fixed, so the article and child contents never change how the section itself is laid out.
     */
    public class Data implements MultiItemEntity {
        private String columnId;

        private String columnName;

        /**
         * Kept as a String, like orderId and rssCount, so any comparison or arithmetic on it
         * requires the caller to parse it first.
         */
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

        // 文章列表
        private List<NewsItem> article;

        // 专栏列表
        private List<Child> child;

        /**
         * Present only on Data; Child and Col_data have no tag field.
         */
        private String tag;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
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

        /**
         * Stores the caller's list reference directly. Each NewsItem in it still picks its own row
         * type through NewsItem.getItemType, independently of this section's MAIN_QL_NEWS.
         */
        public void setArticle(List<NewsItem> article) {
            this.article = article;
        }

        public List<NewsItem> getArticle() {
            return article;
        }

        /**
         * Nesting stops one level down: Child has an article list but no child field of its own.
         */
        public void setChild(List<Child> child) {
            this.child = child;
        }

        public List<Child> getChild() {
            return child;
        }

        @Override
        public int getItemType() {
            // Returns the same constant whatever the fields hold. Even a section with null article
            // and null child gets MAIN_QL_NEWS.
            return NewsListAdapter.MAIN_QL_NEWS;
        }
    }

    /**
     * Has the same column fields as Data, but no tag, no child list and no MultiItemEntity, so it
     * carries no row type of its own. Like Data, it is non-static and needs an enclosing
     * PoliticstNewsModel to be created.
     */
    public class Child {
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

        /**
         * The second place articles live. It is null until setArticle is called and is kept apart
         * from the parent Data's article list.
         */
        private List<NewsItem> article;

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

        public void setArticle(List<NewsItem> article) {
            this.article = article;
        }

        public List<NewsItem> getArticle() {
            return article;
        }
    }

    /**
     * Header-only column record with the thirteen shared String fields and no articles, tag or
     * children. It is non-static like Data and Child, so it also needs an enclosing
     * PoliticstNewsModel to be created.
     */
    public class Col_data {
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
    }
}
