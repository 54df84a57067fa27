/*
 * Holds one video-article entry with the same accessor-only shape as NewsItem, plus a video
 * String. Unlike NewsItem it does not implement MultiItemEntity and has no getItemType or navName.
 * So bigPic, bigTopic and articleType are stored here but drive no choice inside this class. It
 * also lacks NewsItem's read, audio, report-type, is_common and table fields.
 * NewsItem.getArticleList holds instances of it as a List<NewsVideoModel>.
 */
package com.dortalia.ncdz.model;

public class NewsVideoModel {
    private String title;                   //新闻标题
    private int linkID;                     //新闻ID
    private String contentUrl;              //新闻详情URL
    private int countDiscuss;               //讨论数量
    private String tag;
    private String attAbstract;            //新闻详情的简短摘要
    private int position;                  //新闻所处的位置
    private String picSmall;
    private String picMiddle;
    private String media_link;
    private String column_description;
    /**
     * The only field with no counterpart in NewsItem. It is stored exactly as given, with no
     * format check.
     */
    private String video;
    private String picBig;                //新闻图片
    private String pic0;                //新闻图片

    private String urlPad;//pad端Url
    /**
     * A long, as in NewsItem, so ids beyond the int range are kept whole. It defaults to 0 when
     * unset.
     */
    private long fileId;

    private String colName;
    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPicSmall(String picSmall) {
        this.picSmall = picSmall;
    }

    public String getPicSmall() {
        return picSmall;
    }

    public void setPicBig(String picBig) {
        this.picBig = picBig;
    }

    public String getPicBig() {
        return picBig;
    }


    public void setPicMiddle(String picMiddle) {
        this.picMiddle = picMiddle;
    }

    public String getPicMiddle() {
        return picMiddle;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }


    public void setAttAbstract(String attAbstract) {
        this.attAbstract = attAbstract;
    }

    public String getAttAbstract() {
        return attAbstract;
    }


    public void setCountDiscuss(int countDiscuss) {
        this.countDiscuss = countDiscuss;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }


    public void setLinkID(int linkID) {
        this.linkID = linkID;
    }

    public int getLinkID() {
        return linkID;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * An int column id kept beside the String a_columnID and a_columnRelID. They are set
     * separately and nothing here keeps them equal.
     */
    private int colID;

    public void setColID(int colID) {
        this.colID = colID;
    }

    public int getColID() {
        return colID;
    }

    //分享次数
    private int countShare;
    //点击次数
    private int countClick;
    /**
     * Kept as a String, so sorting or formatting by time requires the caller to parse it first.
     */
    private String publishtime;

    public void setCountShare(int countShare) {
        this.countShare = countShare;
    }

    public int getCountShare() {
        return countShare;
    }

    public void setCountClick(int countClick) {
        this.countClick = countClick;
    }

    public int getCountClick() {
        return countClick;
    }


    public void setUrlPad(String urlPad) {
        this.urlPad = urlPad;
    }

    public String getUrlPad() {
        return urlPad;
    }


    private int countClickInitial; // 初始点击量

    public void setCountClickInitial(int countClickInitial) {
        this.countClickInitial = countClickInitial;
    }

    public int getCountClickInitial() {
        return countClickInitial;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public long getFileId() {
        return fileId;
    }


    private String source; // 新闻来源

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }


    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getPublishtime() {
        return publishtime;
    }

    private int countPraise; // 喜欢 点赞的次数

    public void setCountPraise(int countPraise) {
        this.countPraise = countPraise;
    }

    public int getCountPraise() {
        return countPraise;
    }

    private String shareUrl;

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    //栏目ID
    private String a_columnID;

    public void setA_columnID(String a_columnID) {
        this.a_columnID = a_columnID;
    }

    public String getA_columnID() {
        return a_columnID;
    }

    //新闻类型
    private String articleType;

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public String getArticleType() {
        return articleType;
    }

    private String lib_id;

    public void setLib_id(String lib_id) {
        this.lib_id = lib_id;
    }

    public String getLib_id() {
        return lib_id;
    }

    private String a_columnRelID;

    public void setA_columnRelID(String a_columnRelID) {
        this.a_columnRelID = a_columnRelID;
    }

    public String getA_columnRelID() {
        return a_columnRelID;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    /**
     * Plain flag with no logic here. In NewsItem the bigPic value 1 picks the big-picture row, but
     * no method in this class branches on either flag.
     */
    private int bigTopic;
    public void setBigTopic(int bigTopic) {
        this.bigTopic = bigTopic;
    }

    public int getBigTopic() {
        return bigTopic;
    }

    private int bigPic;
    public void setBigPic(int bigPic) {
        this.bigPic = bigPic;
    }

    public int getBigPic() {
        return bigPic;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideo() {
        return video;
    }

    public void setPic0(String pic0) {
        this.pic0 = pic0;
    }

    public String getPic0() {
        return pic0;
    }

    public String getColumn_description() {
        return column_description;
    }

    public void setColumn_description(String column_description) {
        this.column_description = column_description;
    }

    public void setColName(String colName) {
        this.colName = colName;
    }

    public String getColName() {
        return colName;
    }

    public void setMedia_link(String media_link) {
        this.media_link = media_link;
    }

    public String getMedia_link() {
        return media_link;
    }
}
