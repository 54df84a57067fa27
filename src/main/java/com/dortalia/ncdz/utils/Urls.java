/*
 * Holds the addresses of the server endpoints the app calls, as string constants. Most are built
 * by appending a path to BASE_URL, so changing that host moves them all together. Several are
 * written as full literals and must be edited one by one: activity submit, activity image,
 * activity detail, the upload address, the test column, and the two static pages. As compile-time
 * constants, their values are inlined into calling classes, so those classes must be recompiled
 * after a change.
 */
package com.dortalia.ncdz.utils;

/**
 * 网络地址配置
 */
public class Urls {
    /**
     * Shared host prefix with no trailing slash, which is why every appended path below begins
     * with "/".
     */
    public static final String BASE_URL = "https://api.newsportal.example";

    /**
     * 配置信息
     */
    public static final String COMMON_CONFIG = BASE_URL + "/app_if/getConfig";

    /**
     * 热词/幻灯片
     */
    public static final String GET_HOT_WORD = BASE_URL + "/app_if/hotWord";

    /**
     * 文章详情
     */
    public static final String NEWS_CONTENT = BASE_URL + "/app_if/getArticleContent";

    /**
     * 重要模块-主题报道
     */
    public static final String GET_TOPIC_NEWS = BASE_URL + "/app_if/getReport";

    /**
     * 重要模块-政情专栏
     */
    public static final String NEWS_GET_POLITICST = BASE_URL + "/app_if/getGoverment";

    /**
     * 重要模块-个性化模块
     */
    public static final String NEWS_GET_INTEREST = BASE_URL + "/app_if/getInterest";

    /**
     * 重要模块-模块化动员
     */
    public static final String NEWS_GET_MODE_ACTIVE = BASE_URL + "/app_if/activityList";

    /**
     * 重要模块-每日版面
     */
    public static final String PER_PAPER_LAYOUT = BASE_URL + "/paper/paperDetail";


    /**
     * 搜索接口
     */
    public static final String NEWS_SEARCH_URL = BASE_URL + "/app_if/search";

    /**
     * 新闻评论列表
     */
    public static final String NEWS_COMMENT_LIST = BASE_URL + "/app_if/discussView";
    // 新闻提交评论
    public static final String NEWS_COMMIT_COMMENT = BASE_URL + "/app_if/discuss";

    /**
     * 新闻收藏
     */
    public static final String NEWS_COLLECT = BASE_URL + "/app_if/handleFavorite";

    /**
     * 新闻收藏列表
     */
    public static final String NEWS_FAV = BASE_URL + "/app_if/myFavoriteList";

    /**
     * Full literal on the same host, not built from BASE_URL, so it does not follow a change to
     * BASE_URL; the same holds for the next line.
     */
    public static final String POST_ADD_ACTIVE = "https://api.newsportal.example/activity/activitySubmit";// 用户提交活动
    public static final String POST_ADD_PIC = "https://api.newsportal.example/app_if/activityImg"; // 用户图片提交


    /**
     * Article search under the /article path, distinct from NEWS_SEARCH_URL, which is under
     * /app_if.
     */
    public static final String NEWS_SEARCH_BOTH = BASE_URL + "/article/searchArticle";

    /**
     * 传媒接口
     */
    public static final String MAIN_NEWS_LIST = BASE_URL + "/article/articleList";

    /**
     * 政务接口
     */
    public static final String MAIN_NEWS_COMMON_COLUMN = BASE_URL + "/app_if/getCommon";

    /**
     * 可配置栏目接口
     */
    public static final String MAIN_NEWS_COLUMN = BASE_URL + "/app_if/getColumns";

    /**
     * 移动版本号
     */
    public static final String DOWNLOAD_URL = BASE_URL + "//version/getVersion";

    /**
     * 登陆接口
     */
    public static final String LOGIN = BASE_URL + "/member/Login";

    /**
     * 交流圈接口
     */
    public static final String GET_CIRCLE_CONTENT = BASE_URL + "/circle/circleList";

    /**
     * 交流圈探索信息接口
     */
    public static final String GET_CIRCLE_CONTENT_DETAIL = BASE_URL + "/circle/circleContent";
    /**
     * Exchange-circle endpoints for hot users and user info, then follow and unfollow on two
     * separate paths.
     */
    public static final String GET_CIRCLE_TOP_USER = BASE_URL + "/circle/getHotUser";
    public static final String GET_CIRCLE_USER_INFO = BASE_URL + "/circle/getUserInfo";
    public static final String POST_CIRCLE_FOLLOW_USER = BASE_URL + "/circle/userFocus";
    public static final String POST_CIRCLE_CANCEL_FOLLOW_USER = BASE_URL + "/circle/userDelFocus";
    public static final String POST_CIRCLE_CONTENT = BASE_URL + "/circle/submitContent";
    /**
     * Each *_UP constant has a *_CANCEL_UP counterpart on its own path, so adding and removing go
     * to different endpoints rather than one toggle.
     */
    public static final String POST_CIRCLE_NEWS_UP = BASE_URL + "/circle/circleFocus";
    public static final String POST_CIRCLE_CONTENT_UP = BASE_URL + "/circle/questionFocus";
    public static final String POST_CIRCLE_NEWS_CANCEL_UP = BASE_URL + "/circle/circleDelFocus";
    public static final String POST_CIRCLE_CONTENT_CANCEL_UP = BASE_URL + "/circle/questionDelFocus";
    /**
     * Circle image upload and circle comment submission.
     */
    public static final String POST_CIRCLE_PIC = BASE_URL + "/circle/upload";
    public static final String POST_CIRCLE_COMMENT = BASE_URL + "/circle/circleDiscuss";


    /**
     * 获取栏目接口
     */
    public static final String GET_COLUMN = BASE_URL + "/app_if/getColumn";
    /**
     * 订阅接口
     */
    public static final String TOPIC_SUB = BASE_URL + "/app_if/topicSub";
    /**
     * Counterpart of TOPIC_SUB; it holds the same address as SUBSCRIBE_CANCLE_COLUMN below.
     */
    public static final String TOPIC_SUB_CANCEL = BASE_URL + "/app_if/topicSubCancel";

    /**
     * 我的活动
     */
    public static final String GET_USER_ACTIVITY = BASE_URL + "/app_if/getUserActivityList";

    /**
     * 活动签到
     */
    public static final String GET_ACTION_SIGN = BASE_URL + "/app_if/activitySign";

    /**
     * 修改用户信息
     */
    public static final String POST_CHANGE__USER_INFO = BASE_URL + "/member/updateUserData";

    /**
     * Different host, with query parameters already in the string, so any further parameters must
     * be joined with "&", not "?".
     */
    public static final String POST_URL_HEAD = "https://upload.newsportal.example/api/uploadFile?sid=1&dir=user";

    /**
     * 活动详情
     */
    public static final String ACTIVE_DETAIL = "https://api.newsportal.example/app_if/activityDetail";

    /**
     * 收藏
     */
    public static final String GET_COLLECT_NEWS = BASE_URL + "/app_if/myFavoriteList";


    /**
     * 栏目编辑
     */
    public static final String POST_EDIT_COLUMN_URL = BASE_URL + "/columns/submitUserData";
    /**
     * Read side of column editing, paired with POST_EDIT_COLUMN_URL above.
     */
    public static final String GET_EDIT_COLUMN_URL = BASE_URL + "/columns/getColumns";
    public static final String LOGIN_PASSWORD_URL = BASE_URL + "/columns/submitUserData";
    /**
     * Holds the same address as POST_INVITE_CODE_V3 below; each is its own constant, so editing
     * one leaves the other unchanged.
     */
    public static final String POST_INVITE_CODE_URL = BASE_URL + "/member/submitUserCode";

    /**
     * Plain http on a separate test host and not derived from BASE_URL.
     */
    public static final String MAIN_TEST_COLUMN = "http://test.newsportal.example/index.php/columns/getTestColumn";

    /**
     * Ends in "uid=", so the caller appends the user id value directly after it.
     */
    public static final String GET_CODE_WEB_URL = "https://api.newsportal.example/static/code_new.html?uid=";
    /**
     * Static page on the API host, written as a full literal.
     */
    public static final String SECRET_WEB = "https://api.newsportal.example/static/userDeal.html";

    public static final String POST_INVITE_CODE_V3 = BASE_URL + "/member/submitUserCode";

    /**
     * Same addresses as TOPIC_SUB and TOPIC_SUB_CANCEL, but held in separate constants that must
     * be kept in step by hand.
     */
    public static final String SUBSCRIBE_ADD_COLUMN = BASE_URL + "/app_if/topicSub";
    public static final String SUBSCRIBE_CANCLE_COLUMN = BASE_URL + "/app_if/topicSubCancel";


}
