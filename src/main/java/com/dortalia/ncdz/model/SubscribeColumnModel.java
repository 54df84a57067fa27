/*
 * A plain data holder for a column entry and its child entries, with no behaviour beyond storing
 * and returning values. Each field has a matching getter and setter that assigns or returns the
 * field directly, with no validation, trimming or conversion, so every value comes back exactly as
 * it was set and String fields read as null until set. The nested Child repeats the parent's
 * fields except the child list and adds pid, so one parent can carry a list of sub-entries in
 * child.
 */
package com.dortalia.ncdz.model;

import java.util.List;

public class SubscribeColumnModel {
    /**
     * All fields other than child are Strings, including orderId, topCount and rssCount, so
     * sorting or comparing them compares text unless the caller parses first: "10" sorts before
     * "9".
     */
    private String ascolumnStyle;
    private String casNames;
    /**
     * setChild stores the caller's List reference without copying, so later changes a caller makes
     * to that list are visible through getChild, and the reverse.
     */
    private List<Child> child;
    private String col_status;
    private String columnId;
    private String columnName;
    private String columnType;
    private String description;
    private String is_submit;
    private String isdelete;
    private String keyword;
    private String linkUrl;
    private String orderId;
    private String padIcon;
    private String phoneIcon;
    /**
     * Held as a String here, while Child keeps its rssCount as an int, so moving a value between
     * the two levels needs a conversion, for example "12" to 12 with Integer.parseInt.
     */
    private String rssCount;
    private String topCount;

    public String getIs_submit() {
        return is_submit;
    }

    public void setIs_submit(String is_submit) {
        this.is_submit = is_submit;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public String getIsdelete() {
        return isdelete;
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

    public void setPhoneIcon(String phoneIcon) {
        this.phoneIcon = phoneIcon;
    }

    public String getPhoneIcon() {
        return phoneIcon;
    }

    public void setPadIcon(String padIcon) {
        this.padIcon = padIcon;
    }

    public String getPadIcon() {
        return padIcon;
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

    public void setCol_status(String col_status) {
        this.col_status = col_status;
    }

    public String getCol_status() {
        return col_status;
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

    public void setAscolumnStyle(String ascolumnStyle) {
        this.ascolumnStyle = ascolumnStyle;
    }

    public String getAscolumnStyle() {
        return ascolumnStyle;
    }

    public void setChild(List<Child> child) {
        this.child = child;
    }

    public List<Child> getChild() {
        return child;
    }

    /**
     * A non-static inner class, so every Child instance is tied to an enclosing
     * SubscribeColumnModel and holds a reference to it; creating one with new needs an outer
     * instance, as in outer.new Child().
     */
    public class Child {
        private String ascolumnStyle;
        private String casNames;
        private String col_status;
        private String columnId;
        private String columnName;
        private String columnType;
        private String description;
        private String is_submit;
        private String isdelete;
        private String keyword;
        private String linkUrl;
        private String orderId;
        private String padIcon;
        private String phoneIcon;
        /**
         * pid has no counterpart in the parent, and nothing in this class ties it to the parent's
         * columnId, so any such link depends on the code that fills it.
         */
        private String pid;
        /**
         * A primitive int, so an unset value reads as 0 rather than null, and a caller cannot tell
         * an explicit 0 from a value that was never set.
         */
        private int rssCount;
        private String topCount;

        public void setIsdelete(String isdelete) {
            this.isdelete = isdelete;
        }

        public String getIsdelete() {
            return isdelete;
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

        public void setPhoneIcon(String phoneIcon) {
            this.phoneIcon = phoneIcon;
        }

        public String getPhoneIcon() {
            return phoneIcon;
        }

        public void setPadIcon(String padIcon) {
            this.padIcon = padIcon;
        }

        public String getPadIcon() {
            return padIcon;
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

        public void setCol_status(String col_status) {
            this.col_status = col_status;
        }

        public String getCol_status() {
            return col_status;
        }

        /**
         * Accepts any int, including negative values; no range check is applied.
         */
        public void setRssCount(int rssCount) {
            this.rssCount = rssCount;
        }

        public int getRssCount() {
            return rssCount;
        }

        public void setColumnType(String columnType) {
            this.columnType = columnType;
        }

        public String getColumnType() {
            return columnType;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getPid() {
            return pid;
        }

        public void setAscolumnStyle(String ascolumnStyle) {
            this.ascolumnStyle = ascolumnStyle;
        }

        public String getAscolumnStyle() {
            return ascolumnStyle;
        }

    }
}
