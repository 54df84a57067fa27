/*
 * Carries one column record in which ids, types, styles and some counts are text, next to a few
 * int and boolean fields. It mirrors much of Column, but columnId, columnType, columnStyle and
 * rssCount are Strings here where Column uses ints. Converting them would need parsing, and
 * Integer.parseInt throws on null or non-numeric text.
 */
package com.dortalia.ncdz.model;

public class ColumnInfoModel {
    private String columnId;
    private String columnName;
    private String phoneIcon;//手机栏目icon图标
    private String padIcon;//平板栏目icon图标
    private String columnType;
    private String columnStyle;
    private String keyword;
    private String description;
    private String linkUrl;
    private String casNames;
    /**
     * isdelete is an int while isForbidden is a boolean. They read 0 and false until set.
     */
    private int isdelete;
    private boolean isForbidden;
    private String orderId;
    /**
     * rssCount and topCount are text while artCount is an int, so the three counts cannot be added
     * or compared without converting the first two.
     */
    private String rssCount;
    private String topCount;
    private int artCount;

    /**
     * Stored as text rather than a boolean, so any flag meaning depends on the exact string a
     * caller checks for.
     */
    private String is_click;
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
    /**
     * The getter and setter share the IsForbidden stem, so bean introspection reports one property
     * named isForbidden.
     */
    public boolean getIsForbidden() {
        return isForbidden;
    }

    public void setArtCount(int artCount) {
        this.artCount = artCount;
    }
    public int getArtCount() {
        return artCount;
    }

    public void setIs_click(String is_click) {
        this.is_click = is_click;
    }
    public String getIs_click() {
        return is_click;
    }

}
