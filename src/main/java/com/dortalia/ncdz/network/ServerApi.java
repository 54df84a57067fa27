/*
 * Gives each server endpoint of the news app a static method that returns an RxJava Observable of
 * the reply, each built through RxUtils.request. Each method fixes the URL, the HTTP verb and the
 * result form: a model class, a Gson TypeToken for list replies, or a raw String when neither is
 * given. Many methods add entries to the caller's HttpParams before sending, such as token and
 * token_time from the current time, a device value or a version number. RxUtils then adds sign,
 * and userId too, unless the call passes null parameters (which skips both) or addUserId false
 * (which skips userId only).
 */
package com.dortalia.ncdz.network;

import com.dortalia.ncdz.DzNewsApplication;
import com.dortalia.ncdz.model.BaseModel;
import com.dortalia.ncdz.model.CircleDetailModel;
import com.dortalia.ncdz.model.CircleEffectModel;
import com.dortalia.ncdz.model.CircleModel;
import com.dortalia.ncdz.model.CircleUserModel;
import com.dortalia.ncdz.model.CollectNewsModel;
import com.dortalia.ncdz.model.ColumnInfoModel;
import com.dortalia.ncdz.model.ColumnModel;
import com.dortalia.ncdz.model.CommentList;
import com.dortalia.ncdz.model.ConfigModel;
import com.dortalia.ncdz.model.DownloadModel;
import com.dortalia.ncdz.model.HotWordModel;
import com.dortalia.ncdz.model.LoginInfoModel;
import com.dortalia.ncdz.model.MadeActiveModel;
import com.dortalia.ncdz.model.MineCollectNewsModel;
import com.dortalia.ncdz.model.NewsColumn;
import com.dortalia.ncdz.model.NewsFollowModel;
import com.dortalia.ncdz.model.NewsItem;
import com.dortalia.ncdz.model.NewsModel;
import com.dortalia.ncdz.model.PaperModel;
import com.dortalia.ncdz.model.PicAddModel;
import com.dortalia.ncdz.model.PoliticstNewsModel;
import com.dortalia.ncdz.model.SearchModel;
import com.dortalia.ncdz.model.Status;
import com.dortalia.ncdz.model.TopicNewsModel;
import com.dortalia.ncdz.model.VideoItem;
import com.dortalia.ncdz.utils.StringUtils;
import com.dortalia.ncdz.utils.Utils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.HttpParams;
import com.vondear.rxtool.RxAppTool;

import io.reactivex.Observable;

import java.util.List;

public class ServerApi {


    /**
     * 获取配置专栏的json
     *
     * @return
     */
    public static Observable<String> getSubscribeColumn(HttpParams params) {
        // Both type and class are null, so RxUtils uses the string converter and the reply arrives
        // as raw text. A null cache key and mode mean no caching.
        return RxUtils.request(HttpMethod.GET,
                "http://api.newsapp.example/app_if/getCommon", null,
                params, null, null, null);
    }

    /**
     * 获取专栏接口
     *
     * @return
     */
    public static Observable<NewsColumn> getMainColumn(String siteId, String parentColumnId, String cloType) {
        // The three arguments go out as query parameters under exactly these keys, with cloType
        // sent as clo_type; RxUtils then adds userId and sign.
        HttpParams httpParams = new HttpParams() {
        };
        httpParams.put("siteId", siteId);
        httpParams.put("parentColumnId", parentColumnId);
        httpParams.put("clo_type", cloType);
        return RxUtils.request(HttpMethod.GET,
                "http://api.newsapp.example/app_if/getColumns",
                NewsColumn.class,
                httpParams, null);
    }

    /**
     * 获取专栏接口
     *
     * @return
     */
    public static Observable<NewsColumn> getTestColumn(String siteId, String parentColumnId, String cloType) {
        // Uses the same parameters and NewsColumn model as getMainColumn but sends them to the
        // test host's getTestColumn path.
        HttpParams httpParams = new HttpParams() {
        };
        httpParams.put("siteId", siteId);
        httpParams.put("parentColumnId", parentColumnId);
        httpParams.put("clo_type", cloType);
        return RxUtils.request(HttpMethod.GET,
                "http://test.newsapp.example/index.php/columns/getTestColumn",
                NewsColumn.class,
                httpParams, null);
    }

    /**
     * 获取news列表
     *
     * @return
     */
    public static Observable<NewsModel> getNewsList(HttpParams httpParams) {
        // The caller's params are sent as given, plus userId and sign from RxUtils, and the reply
        // is parsed into NewsModel.
        return RxUtils.request(HttpMethod.GET,
                "http://api.newsapp.example/article/articleList",
                NewsModel.class,
                httpParams, null);
    }

    /**
     * 获取视屏列表
     *
     * @return
     */
    public static Observable<VideoItem> getVideosList(HttpParams httpParams) {
        // token_time is the current epoch milliseconds as a decimal string, and token is derived
        // from that same string by StringUtils.getMd5Params, so both must come from one timestamp
        // in the same request. The endpoint is the article list that getNewsList also uses, parsed
        // here as VideoItem.
        String timestamp = System.currentTimeMillis() + "";
        httpParams.put("token", StringUtils.getMd5Params(timestamp));
        httpParams.put("token_time", timestamp);
        return RxUtils.request(HttpMethod.GET,
                "http://api.newsapp.example/article/articleList",
                VideoItem.class,
                httpParams, null);
    }

    /**
     * 获取每日版面详情
     *
     * @return
     */
    public static Observable<PaperModel> getPerEpaperLayout(String dateStr) {
        // Only the date string is set here; RxUtils adds userId and sign because the parameters
        // are non-null. Passing type null and PaperModel.class through the eight-argument overload
        // parses the reply into PaperModel.
        HttpParams httpParams = new HttpParams();
        httpParams.put("date", dateStr);
        return RxUtils.request(HttpMethod.GET,
                "http://api.newsapp.example/paper/paperDetail",
                null,
                PaperModel.class,
                httpParams, null, null, null);
    }

    /**
     * 获取新闻内容,先读缓存再请求
     *
     * @return
     */
    public static Observable<String> getNewsContent(HttpParams httpParams, String rawUrl) {
        // The cache key depends only on rawUrl, so requests to the same URL with different
        // parameters share one cache entry. FIRST_CACHE_THEN_REQUEST reads the stored copy before
        // requesting, RxUtils keeps entries for one day, and the reply stays a raw String because
        // no type is given.
        String cacheStr = Utils.makeMD5(rawUrl);
        return RxUtils.request(HttpMethod.GET,
                rawUrl,
                null,
                httpParams, null, cacheStr, CacheMode.FIRST_CACHE_THEN_REQUEST);
    }

    /**
     * 获取政府列表
     *
     * @return
     */
    public static Observable<PoliticstNewsModel> getPoliticst() {
        // An empty parameter object still gets userId and sign from RxUtils, unlike passing null.
        HttpParams httpParams = new HttpParams();
        return RxUtils.request(HttpMethod.GET,
                "http://api.newsapp.example/app_if/getGoverment",
                PoliticstNewsModel.class,
                httpParams, null);
    }


    /**
     * 获取征集list
     *
     * @return
     */
    public static Observable<List<MadeActiveModel>> getModeActiveList(HttpParams httpParams) {
        // The anonymous TypeToken subclass keeps the List<MadeActiveModel> element type at
        // runtime, which a Class object cannot carry; RxUtils prefers it over the null clazz.
        return RxUtils.request(HttpMethod.GET,
                "http://api.newsapp.example/app_if/activityList",
                new TypeToken<List<MadeActiveModel>>() {

                }.getType(),
                null,
                httpParams, null, null,null);
    }

    /**
     * 获取我的征集list
     *
     * @return
     */
    public static Observable<List<MadeActiveModel>> getMineActiveList(HttpParams httpParams) {
        // Same endpoint and result type as getModeActiveList; only the entries the caller puts in
        // httpParams tell the two lists apart.
        return RxUtils.request(HttpMethod.GET,
                "http://api.newsapp.example/app_if/activityList",
                new TypeToken<List<MadeActiveModel>>() {

                }.getType(),
                null,
                httpParams, null, null,null);
    }

    /**
     * 获取关注信息
     *
     * @return
     */
    public static Observable<List<NewsFollowModel>> getFollowInfo(String userid, String count, String device) {
        // The user id goes under the userID key here, alongside the userId that RxUtils adds from
        // the login state.
        HttpParams params = new HttpParams();
        params.put("count", count);
        params.put("userID", userid);
        params.put("device", device);
        return RxUtils.request(HttpMethod.GET,
                "http://api.newsapp.example/app_if/getInterest",
                new TypeToken<List<NewsFollowModel>>() {

                }.getType(),
                null,
                params, null, null,null);
    }

    /**
     * 获取用户搜索数组
     *
     * @return
     */
    public static Observable<List<NewsItem>> getSearchInfo(String siredId,
                                                           String columnId,
                                                           String key,
                                                           String count,
                                                           String start,
                                                           String type) {
        // All six values are strings, including count and start for paging. The reply is read as a
        // JSON array and parsed into List<NewsItem>.
        HttpParams params = new HttpParams();
        params.put("siteID", siredId);
        params.put("columnId", columnId);
        params.put("count", count);
        params.put("key", key);
        params.put("start", start);
        params.put("type", type);
        return RxUtils.request(HttpMethod.GET,
                "http://api.newsapp.example/app_if/search",
                new TypeToken<List<NewsItem>>() {

                }.getType(),
                null,
                params, null, null,null);
    }


    /**
     * 搜索文章
     *
     * @return
     */
    public static Observable<SearchModel> getBothSearch(String key, String page, String type) {
        // page, key and type go to searchArticle through the class-based eight-argument overload
        // with null cache settings, so results are never cached.
        HttpParams params = new HttpParams();
        params.put("page", page);
        params.put("key", key);
        params.put("type", type);


        return RxUtils.request(HttpMethod.GET,
                "http://api.newsapp.example/article/searchArticle",
                null,
                SearchModel.class,
                params, null, null, null);
    }

    /**
     * 获取评论list
     *
     * @return
     */
    public static Observable<CommentList> getCommentList(HttpParams httpParams) {
        // The caller's params go to discussView unchanged apart from userId and sign, and the
        // reply is parsed into CommentList.
        return RxUtils.request(HttpMethod.GET,
                "http://api.newsapp.example/app_if/discussView",
                CommentList.class,
                httpParams, null);
    }


    /**
     * 提交评论
     *
     * @return
     */
    public static Observable<Status> sendComment(HttpParams httpParams) {
        // Sent as POST with token and token_time taken from one timestamp, as in getVideosList;
        // the reply is parsed as a Status.
        String timestamp = System.currentTimeMillis() + "";
        httpParams.put("token", StringUtils.getMd5Params(timestamp));
        httpParams.put("token_time", timestamp);
        return RxUtils.request(HttpMethod.POST,
                "http://api.newsapp.example/app_if/discuss",
                Status.class,
                httpParams, null);
    }

    /**
     * 获取征集detail
     *
     * @return
     */
    public static Observable<String> getActiveDetail(HttpParams httpParams) {
        // The null class makes the reply a raw String, which the caller must parse.
        return RxUtils.request(HttpMethod.GET,
                "http://api.newsapp.example/app_if/activityDetail",
                null,
                httpParams, null);
    }


    /**
     * 做收藏操作
     *
     * @return
     */
    public static Observable<String> newsFav(HttpParams httpParams) {
        // The favorite action is sent with GET, and the raw String body comes back to the caller.
        return RxUtils.request(HttpMethod.GET,
                "http://api.newsapp.example/app_if/handleFavorite",
                null,
                httpParams, null);
    }

    /**
     * 关注操作
     *
     * @param httpParams
     * @return
     */
    public static Observable<String> topicSub(HttpParams httpParams) {
        // topicSub and topicSubCancel differ only in path; both POST and return the body as a
        // String.
        return RxUtils.request(HttpMethod.POST,
                "http://api.newsapp.example/app_if/topicSub",
                null,
                httpParams, null);
    }

    /**
     * 关注取消操作
     *
     * @param httpParams
     * @return
     */
    public static Observable<String> topicSubCancel(HttpParams httpParams) {
        // Same form as topicSub, sent to the topicSubCancel path.
        return RxUtils.request(HttpMethod.POST,
                "http://api.newsapp.example/app_if/topicSubCancel",
                null,
                httpParams, null);
    }

    /**
     * 获取topic的data list
     *
     * @param httpParams
     * @return
     */
    public static Observable<TopicNewsModel> getTopicNews(HttpParams httpParams) {
        // Parsed into TopicNewsModel; params pass through unchanged except for userId and sign.
        return RxUtils.request(HttpMethod.GET,
                "http://api.newsapp.example/app_if/getReport",
                TopicNewsModel.class,
                httpParams, null);
    }

    /**
     * 做报名操作
     *
     * @return
     */
    public static Observable<Status> getSignAction(HttpParams httpParams) {
        // Posts to activitySign and parses the reply as Status, with no token pair.
        return RxUtils.request(HttpMethod.POST,
                "http://api.newsapp.example/app_if/activitySign",
                Status.class,
                httpParams, null);
    }

    /**
     * 做登陆
     *
     * @return
     */
    public static Observable<LoginInfoModel> loginAction(HttpParams httpParams) {
        // Login posts to the https host with a timestamp token. RxUtils still adds userId, which
        // is the string 0 while UserUtil.isLogin() is false.
        String timestamp = System.currentTimeMillis() + "";
        httpParams.put("token", StringUtils.getMd5Params(timestamp));
        httpParams.put("token_time", timestamp);
        return RxUtils.request(HttpMethod.POST,
                "https://api.newsapp.example/member/Login",
                LoginInfoModel.class,
                httpParams, null);
    }

    /**
     * 添加图片信息
     *
     * @return
     */
    public static Observable<Status> postAddPic(HttpParams httpParams) {
        // Posts the caller's params to activityImg without a token pair and parses the reply as
        // Status.
        return RxUtils.request(HttpMethod.POST,
                "http://api.newsapp.example/app_if/activityImg",
                Status.class,
                httpParams, null);
    }


    /**
     * 添加征集
     *
     * @return
     */
    public static Observable<Status> postAddActive(HttpParams httpParams) {
        // Sets the token pair, as the other submissions do, before posting to activitySubmit.
        String timestamp = System.currentTimeMillis() + "";
        httpParams.put("token", StringUtils.getMd5Params(timestamp));
        httpParams.put("token_time", timestamp);
        return RxUtils.request(HttpMethod.POST,
                "http://api.newsapp.example/activity/activitySubmit",
                Status.class,
                httpParams, null);
    }

    /**
     * 获取我的收藏
     *
     * @return
     */
    public static Observable<List<CollectNewsModel>> getCollectNews(HttpParams httpParams) {
        // A list reply, parsed through a TypeToken into List<CollectNewsModel>.
        return RxUtils.request(HttpMethod.GET,
                "http://api.newsapp.example/app_if/myFavoriteList",
                new TypeToken<List<CollectNewsModel>>() {

                }.getType(),
                null,
                httpParams, null, null,null);
    }

    /**
     * 获取用户征集反馈
     *
     * @return
     */
    public static Observable<MineCollectNewsModel> getUserActivity(HttpParams httpParams) {
        // Uses POST for a read and parses the whole reply into one MineCollectNewsModel.
        return RxUtils.request(HttpMethod.POST,
                "http://api.newsapp.example/app_if/getUserActivityList",
                MineCollectNewsModel.class,
                httpParams, null);
    }

    /**
     * 提交用户头像
     *
     * @return
     */
    public static Observable<PicAddModel> postUserIcon(HttpParams httpParams) {
        // The upload URL already carries sid and dir in its query string; the caller's httpParams,
        // with userId and sign added, are posted alongside.
        return RxUtils.request(HttpMethod.POST,
                "https://upload.newsapp.example/api/uploadFile?sid=1&dir=user",
                PicAddModel.class,
                httpParams, null);
    }

    /**
     * 提交用户信息
     *
     * @return
     */
    public static Observable<Status> postChangeUserInfo(HttpParams httpParams) {
        // Posts to the https member host and parses the reply as Status.
        return RxUtils.request(HttpMethod.POST,
                "https://api.newsapp.example/member/updateUserData",
                Status.class,
                httpParams, null);
    }

    /**
     * 获取热门搜索
     *
     * @return
     */
    public static Observable<HotWordModel> getHotSearch(HttpParams httpParams) {
        // Hot search words are parsed into HotWordModel.
        return RxUtils.request(HttpMethod.GET,
                "http://api.newsapp.example/app_if/hotWord",
                HotWordModel.class,
                httpParams, null);
    }

    /**
     * 获取专栏列表
     *
     * @return
     */
    public static Observable<ColumnInfoModel> getColumn(HttpParams httpParams) {
        // Column information is parsed into ColumnInfoModel.
        return RxUtils.request(HttpMethod.GET,
                "http://api.newsapp.example/app_if/getColumn",
                ColumnInfoModel.class,
                httpParams, null);
    }

    /**
     * 获取下载list
     *
     * @return
     */
    public static Observable<DownloadModel> getDownLoadInfo(HttpParams httpParams) {
        // Adds the installed app's version code under v before asking getVersion for download
        // information.
        httpParams.put("v", RxAppTool.getAppVersionCode(DzNewsApplication.getInstance()));
        return RxUtils.request(HttpMethod.GET,
                "http://api.newsapp.example//version/getVersion",
                DownloadModel.class,
                httpParams, null);
    }


    /**
     * 添加邀请码
     *
     * @return
     */
    public static Observable<Status> postInviteCode(HttpParams httpParams) {
        // Posts to submitUserCode without a token. postInviteCodeV3 reaches the same path with GET
        // and a token pair.
        return RxUtils.request(HttpMethod.POST,
                "http://api.newsapp.example/member/submitUserCode",
                Status.class,
                httpParams, null);
    }

    /**
     * 获取编辑专栏
     *
     * @return
     */
    public static Observable<ColumnModel> getEditColumn(HttpParams httpParams) {
        // vs is set to the integer 3 on the caller's params before the editable columns are
        // fetched.
        httpParams.put("vs", 3);
        return RxUtils.request(HttpMethod.GET,
                "http://api.newsapp.example/columns/getColumns",
                ColumnModel.class,
                httpParams, null);
    }


    /**
     * 提交编辑专栏
     *
     * @return
     */
    public static Observable<BaseModel> postEditColumn(HttpParams httpParams) {
        // Uses the same vs value as getEditColumn. This submission is sent with GET, so the column
        // data travels as query parameters.
        httpParams.put("vs", 3);

        return RxUtils.request(HttpMethod.GET,
                "http://api.newsapp.example/columns/submitUserData",
                BaseModel.class,
                httpParams, null);
    }

    /**
     * test
     */
    public static Observable<String> getTest(HttpParams httpParams) {
        // Ignores its httpParams argument and sends null parameters, so RxUtils adds neither
        // userId nor sign. The fixed query ends in ver= with an empty value, and the body comes
        // back as a String.
        return RxUtils.request(HttpMethod.GET,
                "https://oa.vendor.example/mobileoa/mOAprxy/config.aspx?type=getCfgAndCheckVer&cfgType=2&ver=",
                null,
                null, null, null, null);
    }

    public static Observable<ConfigModel> getCommonConfig(HttpParams httpParams) {
        // Config reply parsed into ConfigModel, with userId and sign added to the caller's params.
        return RxUtils.request(HttpMethod.GET,
                "http://api.newsapp.example/app_if/getConfig",
                ConfigModel.class,
                httpParams, null);
    }



    /**
     * 获取圈子数组
     *
     * @return
     */
    public static Observable<CircleModel> getCircleNews( HttpParams httpParams) {
        // Circle list reply parsed into CircleModel.
        return RxUtils.request(HttpMethod.GET,
                "http://api.newsapp.example/circle/circleList",
                CircleModel.class,
                httpParams, null);
    }

    /**
     * 圈子点赞
     *
     * @return
     */
    public static Observable<BaseModel> postCircleNewsUp( HttpParams params) {
        // device comes from Utils.getSystemImei. addUserId false makes RxUtils leave out userId
        // while still adding sign.
        String timestamp = System.currentTimeMillis() + "";
        params.put("token", StringUtils.getMd5Params(timestamp));
        params.put("token_time", timestamp);
        params.put("device", Utils.getSystemImei(DzNewsApplication.getInstance()));
        return RxUtils.request(HttpMethod.GET,
                "http://api.newsapp.example/circle/circleFocus",
                null,
                BaseModel.class,
                params, null,
                null, null,false);
    }

    /**
     * 圈子取消点赞
     *
     * @return
     */
    public static Observable<BaseModel> postCircleNewsCancelUp( HttpParams params) {
        // Unlike postCircleNewsUp, this uses the five-argument overload, so userId is added from
        // the login state.
        String timestamp = System.currentTimeMillis() + "";
        params.put("token", StringUtils.getMd5Params(timestamp));
        params.put("token_time", timestamp);
        params.put("device", Utils.getSystemImei(DzNewsApplication.getInstance()));
        return RxUtils.request(HttpMethod.GET,
                "http://api.newsapp.example/circle/circleDelFocus",
                BaseModel.class,
                params, null);
    }

    /**
     * 圈子关注用户
     *
     * @return
     */
    public static Observable<BaseModel> postCircleFollowUser(HttpParams params) {
        // Follow and unfollow share the token pair and differ only in path; neither sets device.
        String timestamp = System.currentTimeMillis() + "";
        params.put("token", StringUtils.getMd5Params(timestamp));
        params.put("token_time", timestamp);
        return RxUtils.request(HttpMethod.GET,
                "http://api.newsapp.example/circle/userFocus",
                BaseModel.class,
                params, null);
    }

    /**
     *  删除圈子关注用户
     *
     * @return
     */
    public static Observable<BaseModel> postCancleCircleFollowUser(HttpParams params) {
        // Mirrors postCircleFollowUser with the userDelFocus path.
        String timestamp = System.currentTimeMillis() + "";
        params.put("token", StringUtils.getMd5Params(timestamp));
        params.put("token_time", timestamp);
        return RxUtils.request(HttpMethod.GET,
                "http://api.newsapp.example/circle/userDelFocus",
                BaseModel.class,
                params, null);
    }


    /**
     * 圈子获取热点用户
     *
     * @return
     */
    public static Observable<CircleEffectModel> getCircleTopUser() {
        // Passes null parameters, so the request goes out without userId or sign.
        return RxUtils.request(HttpMethod.GET,
                "http://api.newsapp.example/circle/getHotUser",
                CircleEffectModel.class,
                null, null);
    }

    /**
     * 获取圈子详情
     *
     * @return
     */
    public static Observable<CircleDetailModel> getCircleDetail(HttpParams httpParams) {
        // Only device is added here; no token pair is set.
        httpParams.put("device", Utils.getSystemImei(DzNewsApplication.getInstance()));
        return RxUtils.request(HttpMethod.GET,
                "http://api.newsapp.example/circle/circleContent",
                CircleDetailModel.class,
                httpParams, null);
    }

    /**
     * 提交邀请码
     *
     * @return
     */
    public static Observable<Status> postInviteCodeV3(HttpParams httpParams) {
        // Sends the token pair by GET to the same submitUserCode path that postInviteCode POSTs
        // to.
        String timestamp = System.currentTimeMillis() + "";
        httpParams.put("token", StringUtils.getMd5Params(timestamp));
        httpParams.put("token_time", timestamp);
        return RxUtils.request(HttpMethod.GET,
                "http://api.newsapp.example/member/submitUserCode",
                Status.class,
                httpParams, null);
    }

    /**
     * 获取圈子用户信息
     *
     * @return
     */
    public static Observable<CircleUserModel> getCircleUserInfo(HttpParams httpParams) {
        // The token pair is set before the user info is fetched into CircleUserModel.
        String timestamp = System.currentTimeMillis() + "";
        httpParams.put("token", StringUtils.getMd5Params(timestamp));
        httpParams.put("token_time", timestamp);
        return RxUtils.request(HttpMethod.GET,
                "http://api.newsapp.example/circle/getUserInfo",
                CircleUserModel.class,
                httpParams, null);
    }

    /**
     * 添加圈子评论回复
     *
     * @return
     */
    public static Observable<Status> postCircleComment(HttpParams httpParams) {
        // The comment reply is sent with GET, so its text travels in the query string.
        String timestamp = System.currentTimeMillis() + "";
        httpParams.put("token", StringUtils.getMd5Params(timestamp));
        httpParams.put("token_time", timestamp);
        return RxUtils.request(HttpMethod.GET,
                "http://api.newsapp.example/circle/circleDiscuss",
                Status.class,
                httpParams, null);
    }

    /**
     * 上传圈子图片
     *
     * @return
     */
    public static Observable<Status> postCirclePic(HttpParams httpParams) {
        // Picture upload uses POST with the token pair, and userId and sign are added by RxUtils.
        String timestamp = System.currentTimeMillis() + "";
        httpParams.put("token", StringUtils.getMd5Params(timestamp));
        httpParams.put("token_time", timestamp);
        return RxUtils.request(HttpMethod.POST,
                "http://api.newsapp.example/circle/upload",
                Status.class,
                httpParams, null);
    }

    /**
     * 提交圈子内容
     *
     * @return
     */
    public static Observable<Status> postCircleContent(HttpParams httpParams) {
        // addUserId false leaves out userId, so only sign is appended to the posted fields after
        // the token pair.
        String timestamp = System.currentTimeMillis() + "";
        httpParams.put("token", StringUtils.getMd5Params(timestamp));
        httpParams.put("token_time", timestamp);
        return RxUtils.request(HttpMethod.POST,
                "http://api.newsapp.example/circle/submitContent",
                null,
                Status.class,
                httpParams, null, null, null, false);
    }

    /**
     * 提交资讯点赞
     *
     * @return
     */
    public static Observable<Status> postCircleContentUp(HttpParams httpParams) {
        // Like postCircleContent, this leaves out userId and adds the device value instead.
        String timestamp = System.currentTimeMillis() + "";
        httpParams.put("token", StringUtils.getMd5Params(timestamp));
        httpParams.put("token_time", timestamp);
        httpParams.put("device", Utils.getSystemImei(DzNewsApplication.getInstance()));
        return RxUtils.request(HttpMethod.POST,
                "http://api.newsapp.example/circle/questionFocus",
                null,
                Status.class,
                httpParams, null, null, null, false);
    }

    /**
     * 提交资讯取消点赞
     *
     * @return
     */
    public static Observable<Status> postCircleContentCancelUp(HttpParams httpParams) {
        // Mirrors postCircleContentUp, with the questionDelFocus path.
        String timestamp = System.currentTimeMillis() + "";
        httpParams.put("token", StringUtils.getMd5Params(timestamp));
        httpParams.put("token_time", timestamp);
        httpParams.put("device", Utils.getSystemImei(DzNewsApplication.getInstance()));
        return RxUtils.request(HttpMethod.POST,
                "http://api.newsapp.example/circle/questionDelFocus",
                null,
                Status.class,
                httpParams, null, null, null, false);
    }

}
