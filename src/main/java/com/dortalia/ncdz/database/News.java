/*
 * Plain data holder for one news article. It keeps strings for type, library and column ids,
 * picture, share and content URLs, source and publish time, and int counters for clicks, shares,
 * comments and praise. Each field has a getter and a setter. It has no behaviour beyond storing
 * values. Instances are built either all at once through the full constructor, or empty and then
 * filled through setters.
 */
package com.dortalia.ncdz.database;

public class News {
    private String articleType;//类型
    private String lib_id;
    /**
     * a_columnID is a String and is separate from the int colID declared further down.
     * a_columnRelID is another independent String id. Each of these has its own accessors.
     */
    private String a_columnID;
    private String a_columnRelID;
    /**
     * pic0 to pic2 are three separate picture values, distinct from the picSmall, picBig and
     * picMiddle fields declared below.
     */
    private String pic0;
    private String pic1;
    private String pic2;
    private String contentUrl;


    public String getA_columnRelID() {
        return a_columnRelID;
    }

    public void setA_columnRelID(String a_columnRelID) {
        this.a_columnRelID = a_columnRelID;
    }




    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }


    public String getA_columnID() {
        return a_columnID;
    }

    public void setA_columnID(String a_columnID) {
        this.a_columnID = a_columnID;
    }



    public String getPic0() {
        return pic0;
    }

    public void setPic0(String pic0) {
        this.pic0 = pic0;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }
   /**
    * position is a plain int stored with the article data; nothing in this class derives it or
    * checks its range.
    */
   private int position;
    private String picSmall;
    private String picBig;
    private String picMiddle;
    private String tag;
    private String attAbstract;
    private int countDiscuss;
    private int linkID;
    private String title;
    private int colID;
    private int countShare;
    /**
     * countClick and countClickInitial are two independent ints. No code here keeps one in step
     * with the other, so callers that need both must update each one.
     */
    private int countClick;
    private int countClickInitial;

    private String urlPad;

    /**
     * fileId is the only long field in the class; linkID and colID are int.
     */
    private long fileId;

    private String source;
    /**
     * publishtime is kept as a raw String, with no parsing or format check.
     */
    private String publishtime;
    private int countPraise;

    private String shareUrl;

    public String getLib_id() {
        return lib_id;
    }

    public void setLib_id(String lib_id) {
        this.lib_id = lib_id;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public void setCountPraise(int countPraise) {
        this.countPraise = countPraise;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public int getCountClickInitial() {
        return countClickInitial;
    }

    public void setCountClickInitial(int countClickInitial) {
        this.countClickInitial = countClickInitial;
    }

    public String getUrlPad() {
        return urlPad;
    }

    public void setUrlPad(String urlPad) {
        this.urlPad = urlPad;
    }

    public int getCountClick() {
        return countClick;
    }

    public void setCountClick(int countClick) {
        this.countClick = countClick;
    }

    public int getCountShare() {
        return countShare;
    }

    public void setCountShare(int countShare) {
        this.countShare = countShare;
    }

    public int getColID() {
        return colID;
    }

    public void setColID(int colID) {
        this.colID = colID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLinkID() {
        return linkID;
    }

    public void setLinkID(int linkID) {
        this.linkID = linkID;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public void setCountDiscuss(int countDiscuss) {
        this.countDiscuss = countDiscuss;
    }

    public String getAttAbstract() {
        return attAbstract;
    }

    public void setAttAbstract(String attAbstract) {
        this.attAbstract = attAbstract;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPicMiddle() {
        return picMiddle;
    }

    public void setPicMiddle(String picMiddle) {
        this.picMiddle = picMiddle;
    }

    public String getPicBig() {
        return picBig;
    }

    public void setPicBig(String picBig) {
        this.picBig = picBig;
    }

    public String getPicSmall() {
        return picSmall;
    }

    public void setPicSmall(String picSmall) {
        this.picSmall = picSmall;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The arguments come in a different order from the field declarations. For example, urlPad
     * comes before countClickInitial, and contentUrl before pic0 to pic2. Callers must follow this
     * signature, not the field list. Every field is assigned directly, with no null or range
     * checks.
     */
    public News(int position, String picSmall, String picBig, String picMiddle, String tag, String attAbstract, int countDiscuss, int linkID, String title, int colID, int countShare, int countClick, String urlPad, int countClickInitial, long fileId, String source, String publishtime, int countPraise, String shareUrl, String a_columnID, String articleType, String lib_id, String a_columnRelID, String contentUrl, String pic0, String pic1, String pic2) {
        this.position = position;
        this.picSmall = picSmall;
        this.picBig = picBig;
        this.picMiddle = picMiddle;
        this.tag = tag;
        this.attAbstract = attAbstract;
        this.countDiscuss = countDiscuss;
        this.linkID = linkID;
        this.title = title;
        this.colID = colID;
        this.countShare = countShare;
        this.countClick = countClick;
        this.urlPad = urlPad;
        this.countClickInitial = countClickInitial;
        this.fileId = fileId;
        this.source = source;
        this.publishtime = publishtime;
        this.countPraise = countPraise;
        this.shareUrl = shareUrl;
        this.a_columnID = a_columnID;
        this.articleType = articleType;
        this.lib_id = lib_id;
        this.a_columnRelID = a_columnRelID;
        this.contentUrl = contentUrl;
        this.pic0 = pic0;
        this.pic1 = pic1;
        this.pic2 = pic2;
    }

    /**
     * Leaves every field at its default, null for strings and zero for numbers, until the setters
     * fill it in.
     */
    public News() {
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
