/*
 * A serializable data holder that pairs one column description (Col_data) with a list of column
 * entries (Data). Col_data and Data declare the same thirteen String fields with direct getters
 * and setters and no logic, yet they are unrelated types, so moving values from one to the other
 * means copying field by field. Both nested classes are static and implement Serializable, so they
 * can be created without a ThinkColumn and the whole object graph can be written with Java
 * serialization.
 */
package com.dortalia.ncdz.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the serialization runtime computes one from the class
 * structure; adding, removing or retyping a field changes it, and data serialized earlier then
 * fails to deserialize with InvalidClassException.
 */
public class ThinkColumn implements Serializable {


    /**
     * Null until setCol_data is called; serialization writes a null field as null, so a
     * deserialized copy keeps that state.
     */
    private Col_data col_data;
    /**
     * Java serialization can write this list only if its concrete List implementation is itself
     * serializable, as ArrayList is; setList stores the caller's reference without copying.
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
     * Static nested, so it needs no enclosing ThinkColumn instance and carries no hidden reference
     * to one; serializing it alone does not pull in an outer object.
     */
    public static class Col_data implements Serializable {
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
        /**
         * rssCount and topCount are Strings, so arithmetic on them needs parsing, and an empty or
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

    }

    /**
     * Has exactly the same fields as Col_data but is a separate type, so a Col_data cannot be
     * added to the list, and a list entry cannot be passed where a Col_data is expected.
     */
    public static class Data implements Serializable {
        private String casNames;
        private String columnId;
        private String columnName;
        /**
         * columnStyle is stored verbatim; no set of allowed values is enforced here.
         */
        private String columnStyle;
        private String columnType;
        private String description;
        private String keyword;
        private String linkUrl;
        /**
         * orderId is text, so ordering entries by it compares characters: "10" comes before "2"
         * unless the values are parsed first.
         */
        private String orderId;
        private String padIcon;
        private String phoneIcon;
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

    }
}
