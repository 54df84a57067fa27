package com.dortalia.ncdz.event;

/**
 * Each event needs its own code, and a receiver tells events apart only by this number.
 */
public class EventCode {
    //    传递报纸号事件
    public static final int NEWS_PAPER_CODE = 10001;
    //    传递收藏数量事件
    public static final int NEWS_PAPER_CODE_COUNTS = 10002;
    //    收藏夹tab改变传递newsPath
    public static final int NEWS_PAPER_CODE_CHANGE_TAB = 10003;
    //    supper传递和文章改变的事件
    public static final int NEWS_CHANGE_MAIN = 10004;
    //    登录状态改变事件
    public static final int MAIN_LOGIN_CHANGE = 10005;
    //    退出登录状态改变事件
    public static final int MAIN_LOGIN_EXIT = 10006;
    //    栏目订阅已更改 通知订阅列表和类别列表
    public static final int SUBSCRIBE_COLUMN = 10007;
    //    修改用户信息
    public static final int CHANGE_USER_INFO = 10008;
    //     切换到用户中心
    public static final int CHANGE_USER_CENTER = 10009;
    //     改变单栏目信息
    public static final int CHANGE_COLUMN_DETAIL = 10010;
    //    搜索成功
    public static final int SEARCH_OK = 10011;
    //    播放视频
    public static final int PLAY_VIDEO = 10012;
    //    切换一级tab
    public static final int CHANGE_TAB = 10013;
    //    一级tab双击事件
    public static final int CLICK_TOP = 10014;
    //    侧滑收藏操作
    public static final int CLICK_COLLECT = 10015;
    //    关闭栏目详细页Activity
    public static final int FINISTH_ACTIVITY = 10016;
    //    自定义栏目更改
    public static final int MADE_CHANGE = 10017;
    public static final int CLICK_COLUMN = 10018;
    //    发送邀请 刷新数据
    public static final int SEND_INVITE = 10019;
    //    发送音频播放状态类型
    public static final int STATUS_AUDIO = 10020;
    //    传递正在下载中的报纸日
    public static final int NEWS_PAPER_DATE = 10021;


}
