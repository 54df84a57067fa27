/*
 * Represents one news entry and decides how it is drawn in a list. getItemType maps articleType,
 * bigPic, a_report_type and picSmall to one of the NewsListAdapter row constants, which the
 * multi-type adapter library reads through MultiItemEntity. navName separately derives a short
 * route label from contentUrl and articleType. The other members are plain field accessors: ints
 * default to 0 and Strings to null until set, and both defaults feed the branches below.
 * articleList nests NewsVideoModel entries but plays no part in choosing the row type.
 */
package com.dortalia.ncdz.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dortalia.ncdz.adapter.NewsListAdapter;

import java.util.List;

public class NewsItem implements MultiItemEntity {
    private String title;                   //新闻标题
    private int linkID;                     //新闻ID
    private String contentUrl;              //新闻详情URL
    private int countDiscuss;               //讨论数量
    private String tag;
    private String attAbstract;            //新闻详情的简短摘要
    private int position;                  //新闻所处的位置
    private String picSmall;
    private String picMiddle;
    private int isPlayAudio;               //是否点击过语音
    private String isRead;                       //是否阅读
    private String content_mp3;
    private String urlPad;//pad端Url
    private long fileId;
    private String column_description;
    private String media_link;
    private String picBig;                //新闻图片
    private String pic1;
    private String pic2;
    private String pic0;
    private String table;

    /**
     * Returns the read state as a String rather than a boolean; it is null until setRead is
     * called.
     */
    public String isRead() {
        return isRead;
    }

    public void setRead(String read) {
        isRead = read;
    }

    public int getIsPlayAudio() {
        return isPlayAudio;
    }

    public void setIsPlayAudio(int isPlayAudio) {
        this.isPlayAudio = isPlayAudio;
    }

    public String getA_report_type() {
        return a_report_type;
    }

    public void setA_report_type(String a_report_type) {
        this.a_report_type = a_report_type;
    }

    /**
     * Read only by the articleType "3" branch of getItemType; for every other type its value has
     * no effect on layout.
     */
    private  String a_report_type;

    public String getTable() {
        return table;
    }

    public String getIs_common() {
        return is_common;
    }

    public void setIs_common(String is_common) {
        this.is_common = is_common;
    }

    private  String is_common;

    public String getContent_mp3() {
        return content_mp3;
    }

    public void setContent_mp3(String content_mp3) {
        this.content_mp3 = content_mp3;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public List<NewsVideoModel> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<NewsVideoModel> articleList) {
        this.articleList = articleList;
    }

    /**
     * Set independently of articleType. A "22" item picks its row type without ever looking at
     * this list, even when it is null or empty.
     */
    private List<NewsVideoModel> articleList;
    public String getColumn_description() {
        return column_description;
    }

    public void setColumn_description(String column_description) {
        this.column_description = column_description;
    }

    public String getMedia_link() {
        return media_link;
    }

    public void setMedia_link(String media_link) {
        this.media_link = media_link;
    }

    public String getColName() {
        return colName;
    }

    public void setColName(String colName) {
        this.colName = colName;
    }

    private String colName;

    /**
     * Returns "imageview" when contentUrl is non-empty and articleType is exactly "1", which is
     * the same value getItemType sends to a picture row. Any other non-empty contentUrl gives
     * "news". A null or empty contentUrl gives the four-letter text "null", not a Java null. For
     * example, contentUrl "a.html" with articleType "2" gives "news".
     */
    public String navName(){
        if (!TextUtils.isEmpty(contentUrl)){
            if ("1".equals(articleType)){
                return "imageview";
            }else{
                return "news";
            }
        }else {
            return "null";
        }
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public int getBigTopic() {
        return bigTopic;
    }

    public void setBigTopic(int bigTopic) {
        this.bigTopic = bigTopic;
    }

    private int bigTopic;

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
     * An int column id kept beside the String a_columnID and a_columnRelID. Each is set on its
     * own, and nothing here keeps them in step.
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



    public void setPic0(String pic0) {
        this.pic0 = pic0;
    }

    public String getPic0() {
        return pic0;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic1() {
        return pic1;
    }

    /**
     * Only the value 1 selects NEWS_B_PIC. The unset default 0, or any other number such as 2,
     * falls through to the picSmall check or the group-picture row, depending on articleType.
     */
    private int bigPic;
    public void setBigPic(int bigPic) {
        this.bigPic = bigPic;
    }

    public int getBigPic() {
        return bigPic;
    }

    // 按文章类型选择列表条目布局
    @Override
    public int getItemType() {
        // Each branch matches articleType by its exact text, so a value such as "01" or " 1",
        // or a null one, matches none of them and ends in the final 10000.
        if ("22".equals(getArticleType())){
            // The group types "22" and "21" are tested first and ignore bigPic, picSmall and
            // a_report_type entirely.
            return NewsListAdapter.MAIN_NEWS_GROUP_VIDEO;
        }else if ("21".equals(getArticleType())){
            return NewsListAdapter.MAIN_NEWS_GROUP_TOPIC;
        }else if ("0".equals(getArticleType()) || "2".equals(getArticleType())
                || "4".equals(getArticleType()) || "6".equals(getArticleType())){
            // Types "0", "2", "4" and "6" share this path. bigPic 1 gives NEWS_B_PIC; otherwise
            // the row depends only on picSmall. For example, articleType "4" with bigPic 0 and
            // picSmall "" gives NEWS_NO_PIC.
            if (bigPic == 1){
                return NewsListAdapter.NEWS_B_PIC;
            }else {
                return isHasPic();
            }
        }else if ("3".equals(getArticleType())){
            // The null test must come first because equals is then called on a_report_type itself.
            // A null value, or any text other than "1", "2" or "3", gives NEWS_NORMAL; for
            // example, "2" gives NEWS_B_TOPIC.
            if (getA_report_type() != null){
                if (getA_report_type().equals("1")){
                    return NewsListAdapter.MAIN_NEWS_SMALL_TOPIC;
                }else if (getA_report_type().equals("2")){
                    return NewsListAdapter.NEWS_B_TOPIC;
                }else if (getA_report_type().equals("3")){
                    return NewsListAdapter.MAIN_NEWS_RECOMMEND_TOPIC;
                }else {
                    return NewsListAdapter.NEWS_NORMAL;
                }
            }else {
                return NewsListAdapter.NEWS_NORMAL;
            }

        }else if ("1".equals(getArticleType())){
            // Type "1" never consults picSmall: bigPic 1 gives NEWS_B_PIC and any other value
            // gives NEWS_GROUP_PIC.
            if (bigPic == 1){
                return NewsListAdapter.NEWS_B_PIC;
            }else {
                return NewsListAdapter.NEWS_GROUP_PIC;
            }
        }else if ("8".equals(getArticleType())){
            // Type "8" ignores bigPic and goes straight to the picSmall check.
            return isHasPic();
        }else {
            return NewsListAdapter.NEWS_NORMAL;
        }
    }

    /**
     * Returns a row constant, not a boolean. TextUtils.isEmpty treats both null and "" as missing
     * and gives NEWS_NO_PIC. Any other picSmall, even a single space, gives NEWS_NORMAL.
     */
    private int isHasPic(){
        if (TextUtils.isEmpty(getPicSmall())) {
            return NewsListAdapter.NEWS_NO_PIC;
        }else {
            return NewsListAdapter.NEWS_NORMAL;
        }
    }
}
