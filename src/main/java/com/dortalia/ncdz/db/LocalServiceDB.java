/*
 * Holds the table name and column names of the locally stored service-type table as constants for
 * building SQL and queries, with no instance state or methods.
 */
package com.dortalia.ncdz.db;

import android.provider.BaseColumns;

/**
 * 本地存储服务类型DB
 */
public class LocalServiceDB implements BaseColumns {
    public static final String TABLE_NAME = "news_service";
    public static final String SERVICE_ID = "id";// 自增索引
    public static final String SERVICE_UPID = "upid";//所属大类 0 由此项开始添加列
    public static final String SERVICE_FUNC = "func";//服务的类型,若为类型分类则为0,否则为具体服务子类型
    public static final String SERVICE_INTRO = "funcstr";//服务描述
    public static final String SERVICE_TYPENAME = "typename";//类型描述
    public static final String SERVICE_HITS = "hits";//点击次数
    public static final String SERVICE_ORDER = "morder";//排序序号
    public static final String SERVICE_UPDATETIME = "updatetime";//更新时间
    public static final String SERVICE_ICON = "icon";//服务图标
    public static final String SERVICE_HIDDEN = "hidden";//是否隐藏

    /**
     * Column list for queries on this table. Cursor column indexes follow this order, in which the
     * order column comes before the hit count, unlike the field declarations above.
     */
    public static final String[] ALL = {
            SERVICE_ID,
            SERVICE_UPID,
            SERVICE_FUNC,
            SERVICE_INTRO,
            SERVICE_TYPENAME,
            SERVICE_ORDER,
            SERVICE_HITS,
            SERVICE_UPDATETIME,
            SERVICE_ICON,
            SERVICE_HIDDEN,
    };
}
