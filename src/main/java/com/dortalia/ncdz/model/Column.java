/*
 * Carries one column record: its id, name, type, icons, article maps and display flags, plus
 * integer constants that sort column types and positions into groups. Identity is by columnID
 * alone, since equals and hashCode both use it. Two Column objects with different names but the
 * same id therefore match in sets, maps, contains and remove. getFullNodeName turns the casNames
 * path into a comma list and falls back to columnName when casNames is null. The class is
 * Serializable with a fixed serialVersionUID.
 */
package com.dortalia.ncdz.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 栏目类
 */
public class Column implements Serializable {

    /**
     * Fixed, so serialized Column instances still load after compatible field changes. Changing
     * this number makes copies serialized earlier unreadable.
     */
    private static final long serialVersionUID = -3563794809210853295L;
    /**
     * The 4000-range constants are position types. They sit apart from the channel, column and
     * bottom-tab codes below.
     */
    public static final int POS_TYPE_YZT = 4000;                                // 右下角一张图
    public static final int POS_TYPE_RMQ = 4001;                                // 应用菜单
    public static final int POS_TYPE_CHANNEL_LEFT = 4002;                       // 频道左侧按钮图
    public static final int POS_TYPE_CHANNEL_BOTTOM = 4003;                     // 频道底部按钮图

    /**
     * These are channel type codes. 218 and 219 below fall in the same hundreds as the column
     * style codes, so a value's range alone does not tell a channel code from a column code.
     */
    public static final int TYPE_CHANNEL_NEWS_PAGE = 101;                       // 新闻频道
    public static final int TYPE_CHANNEL_DIGITAL_NEWSPAPER = 102;               // 数字报频道
    public static final int TYPE_CHANNEL_LOCAL_SERVICE = 103;                   // 本地服务按钮频道
    public static final int TYPE_CHANNEL_INTERACTION = 104;                     // 互动积分按钮频道
    public static final int TYPE_CHANNEL_POINT_STORE = 105;                     // 积分商城按钮频道
    public static final int TYPE_CHANNEL_WEB = 106;                             // 网页频道

    public static final int TYPE_CHANNEL_TPOIC_COMMUNICATE = 107;               // 议事厅按钮
    public static final int TYPE_CHANNEL_PS = 108;                              // 设置按钮
    public static final int TYPE_CHANNEL_DISCOLSE = 109;                        // 政务公开按钮
    public static final int TYPE_CHANNEL_USER_CHOISE = 107;                     // 我的首页频道
    public static final int TYPE_CHANNEL_COUNCILS = 219;                        // 全国两会
    public static final int TYPE_CHANNEL_MEMBER = 218;                          // 会员中心

    public static final int TYPE_COLUMN_NEWS = 201;                             // 新闻列表样式
    public static final int TYPE_COLUMN_IMAGE = 202;                            // 图片列表样式
    public static final int TYPE_COLUMN_VIDEO = 203;                            // 视频列表样式
    public static final int TYPE_COLUMN_HOT = 207;                             //  热词
    public static final int TYPE_COLUMN_FORUM = 208;                            // 论坛
    public static final int TYPE_COLUMN_DATA = 212;                             // 数据
    public static final int TYPE_COLUMN_RECOMMEND = 214;                        // 推荐
    public static final int TYPE_COLUMN_SUBSCRIBE = 215;                        // 关注号

     public static final int TYPE_COLUMN_SPECIAL = 211;                          // 特殊列表样式
    public static final int TYPE_COLUMN_SELFMEDIA = 210;                        // 自媒体
    public static final int TYPE_COLUMN_WEB = 206;                              // 自助样式
    public static final int TYPE_COLUMN_LIFE = 209;                             // 生活样式
    public static final int TYPE_COLUMN_LOCAL = 205;                            // 本地样式
    public static final int TYPE_COLUMN_FUPIN = 220;                            // 扶贫帮扶样式
    public static final int TYPE_COLUMN_HUODONG = 221;                          // 活动样式
    public static final int TYPE_COLUMN_ASKGOV = 222;                           // 信件信访
    public static final int TYPE_COLUMN_MESSAGETREE = 223;                      // 留言树
    public static final int TYPE_COLUMN_SYSTEMMSG = 224;                        // 系统消息

    /**
     * Bottom-tab codes start at 5000, above every other constant group in this class.
     */
    public static final int TYPE_COLUMN_BOTTOM_CUSTOMERIZE = 5000;            // 首页选阅
    public static final int TYPE_COLUMN_BOTTOM_SEE = 5001;                      // 首页归鹭
    public static final int TYPE_COLUMN_BOTTOM_FORUM = 5002;                   // 首页论坛
    public static final int TYPE_COLUMN_BOTTOM_MY = 5003;                       // 首页我的
   /**
    * Public, and also exposed through isShowcolumn/setShowcolumn, so writes can skip the setter.
    * columnID below works the same way.
    */
   public boolean showcolumn;
    /**
     * The only input to equals and hashCode. If this changes on an instance already held in a
     * HashSet or used as a HashMap key, the instance sits in the wrong bucket, and lookups and
     * removal miss it.
     */
    public int columnID;
    private String columnName;

    /**
     * This field starts at 0 and the two image URL fields start non-null, unlike columnName and
     * most other String fields, which start null.
     */
    private long columnVersion = 0;

    private String columnImgUrl = "";

    private String highColumnImgUrl = "";

    private int columnTopNum = 0;                // 0：普通栏目 1：一级栏目 2：二级栏目。。。


    private int columnType;
    private String phoneIcon;
    private String padIcon;
    private String columnValue;
    /**
     * Data-list style codes. TYPE_DATA_NOMAL is 0, which is also the value of every int field in
     * this class that is never set.
     */
    public static final int TYPE_DATA_NEWEST = 501;             // 新增带轮播的数据样式列表
    public static final int TYPE_DATA_NOMAL = 0;                // 普通数据样式列表
    private String CityCode;
    private boolean isClicked;

    /**
     * Each entry is a String-to-String map. The getter returns this same list object, so changes
     * made through it show up in the column.
     */
    private List<HashMap<String, String>> articals;

    /**
     * RSS 链接
     */
    private String linkUrl;

    /**
     * 提示链接
     */
    private String description;

    /**
     * Path text read by getFullNodeName. Both setCasNames and setFullNodeName write this field.
     */
    private String casNames;

    private String sortLetters;

    private int columnStyle;//服务栏目样式 0,类似cd_wap ,用n_front的brief_column 1:类似于wx

    /**
     * 该栏目是否在 拖动列表中展示
     */
    private boolean isChosenColumn;

    public String getCasNames() {
        return casNames;
    }

    public void setCasNames(String casNames) {
        this.casNames = casNames;
    }

    public String getPhoneIcon() {
        return phoneIcon;
    }

    public String getPadIcon() {
        return padIcon;
    }

    public void setPhoneIcon(String phoneIcon) {
        this.phoneIcon = phoneIcon;
    }

    public void setPadIcon(String padIcon) {
        this.padIcon = padIcon;
    }

    public int getRssCount() {
        return rssCount;
    }

    public void setRssCount(int rssCount) {
        this.rssCount = rssCount;
    }

    /**
     * Declared after its accessors, and like the other int fields it starts at 0.
     */
    private int rssCount;                                                       // 该栏目的未读数

    /**
     * 栏目是否允许删除
     */
    private boolean isForbidden;

    public boolean isForbidden() {
        return isForbidden;
    }

    public void setForbidden(boolean forbidden) {
        isForbidden = forbidden;
    }

    public boolean isShowcolumn() {
        return showcolumn;
    }

    public void setShowcolumn(boolean showcolumn) {
        this.showcolumn = showcolumn;
    }

    public boolean isChosencolumn() {
        return isChosenColumn;
    }

    public void setChosenColumn(boolean chosenColumn) {
        isChosenColumn = chosenColumn;
    }

    public List<HashMap<String, String>> getArticals() {
        return articals;
    }

    public void setArticals(List<HashMap<String, String>> articals) {
        this.articals = articals;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public int getColumnType() {
        return columnType;
    }

    public void setColumnType(int columnType) {
        this.columnType = columnType;

    }

    public String getColumnValue() {
        return columnValue;
    }

    public void setColumnValue(String columnValue) {
        this.columnValue = columnValue;
    }

    public String getHighColumnImgUrl() {
        return highColumnImgUrl;
    }

    public void setHighColumnImgUrl(String highColumnImgUrl) {
        this.highColumnImgUrl = highColumnImgUrl;
    }

    public int getColumnTopNum() {
        return columnTopNum;
    }

    public void setColumnTopNum(int columnTopNum) {
        this.columnTopNum = columnTopNum;
    }

    public int getColumnID() {
        return columnID;
    }

    public void setColumnID(int columnID) {
        this.columnID = columnID;
    }

    public String getColumnName() {

        return columnName;

    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public long getColumnVersion() {
        return columnVersion;
    }

    public void setColumnVersion(long columnVersion) {
        this.columnVersion = columnVersion;
    }

    public String getColumnImgUrl() {
        return columnImgUrl;
    }

    public void setColumnImgUrl(String columnImgUrl) {
        this.columnImgUrl = columnImgUrl;
    }

    /**
     * Every field starts at its declared default. No constructor sets fields, so callers fill an
     * instance through setters or the public fields.
     */
    public Column() {

    }

    /**
     * Prints every instance field for logging. The articals list is printed through its own
     * toString, so a long list gives a long string.
     */
    @Override
    public String toString() {
        return "Column{" +
                "columnID=" + columnID +
                ", columnName='" + columnName + '\'' +
                ", sortLetters='" + sortLetters + '\'' +
                ", columnVersion=" + columnVersion +
                ", columnImgUrl='" + columnImgUrl + '\'' +
                ", highColumnImgUrl='" + highColumnImgUrl + '\'' +
                ", columnType=" + columnType +
                ", phoneIcon='" + phoneIcon + '\'' +
                ", padIcon='" + padIcon + '\'' +
                ", columnValue='" + columnValue + '\'' +
                ", CityCode='" + CityCode + '\'' +
                ", isClicked=" + isClicked +
                ", showcolumn=" + showcolumn +
                ", articals=" + articals +
                ", description='" + description + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", columnStyle=" + columnStyle +
                ", isChosenColumn=" + isChosenColumn +
                ", isForbidden=" + isForbidden +
                ", rssCount=" + rssCount +
                ", casNames='" + casNames + '\'' +
                ", columnTopNum=" + columnTopNum +
                '}';
    }

    /**
     * Example: casNames "News->Local->City" becomes "News,Local,City". When casNames is null,
     * columnName is returned, and that may itself be null. replaceAll treats "->" as a regex, but
     * it has no special characters, so it matches literally.
     */
    public String getFullNodeName() {
        return null == casNames ? columnName : casNames.replaceAll("->", ",");
    }

    /**
     * Writes the same casNames field as setCasNames. The value is stored as given, without
     * converting "->" to commas.
     */
    public void setFullNodeName(String casNames) {
        this.casNames = casNames;
    }

    /**
     * Returns this instance itself.
     */
    public Column getColumn() {
        return this;

    }

    /**
     * Another Column is equal when its columnID matches, whatever its other fields hold. Anything
     * else, null included, falls back to Object identity, which is false for a non-Column.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Column) {
            Column column = (Column) obj;
            return this.columnID == column.columnID;
        } else {
            return super.equals(obj);
        }

    }

    /**
     * Equal columns share a columnID, so they get the same hash code in hash sets and maps.
     */
    @Override
    public int hashCode() {
        return columnID;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getColumnStyle() {
        return columnStyle;
    }

    public void setColumnStyle(int columnStyle) {
        this.columnStyle = columnStyle;
    }


}
