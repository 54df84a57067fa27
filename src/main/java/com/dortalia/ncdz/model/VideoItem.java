/*
 * Holds a list of Data entries, each a flat record of article metadata, picture URLs and integer
 * fields with direct getters and setters. Data implements the adapter library's MultiItemEntity,
 * so a multi-type list adapter can ask each entry for its view type through getItemType, which
 * returns a fixed NewsListAdapter constant. Fields and accessors are interleaved rather than
 * grouped, so a field may be declared below the accessors that use it, which Java allows.
 */
package com.dortalia.ncdz.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dortalia.ncdz.adapter.NewsListAdapter;

import java.util.List;

public class VideoItem {
    public void setList(List<Data> list) {
        this.list = list;
    }

    public List<Data> getList() {
        return list;
    }

    /**
     * setList keeps the caller's list reference without copying, and getList returns null until a
     * list is set.
     */
    private List<Data> list;

    /**
     * Static nested, so entries can be built without a VideoItem instance.
     */
    public static class Data implements MultiItemEntity {
        private String a_columnID;
        private String articleType;
        private String lib_id;
        private String a_columnRelID;
        private String contentUrl;
        /**
         * pic0 and pic1 exist alongside picSmall, picMiddle and picBig; each is an independent
         * field, and setting one fills no other.
         */
        private String pic0;
        private String pic1;
        /**
         * An int rather than a boolean, so any integer value can be stored; nothing in this class
         * restricts it or uses it to choose the view type.
         */
        private int bigPic;

        /**
         * Returns null until setVideo is called; the video field is declared further down.
         */
        public String getVideo() {
            return video;
        }

        public String getColName() {
            return colName;
        }

        public void setColName(String colName) {
            this.colName = colName;
        }

        private String colName;

        public void setVideo(String video) {
            this.video = video;
        }

        private String video;
        private String attAbstract;

        public void setPosition(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        /**
         * Defaults to 0 and changes only through setPosition, so an entry that was never given a
         * position is indistinguishable from one placed first.
         */
        private int position;
        private String picSmall;
        private String picBig;
        private String picMiddle;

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

        private String tag;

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

        /**
         * The count fields are primitive ints that default to 0 when unset; none is kept in step
         * with another, so countClick and countClickInitial, for example, are independent values.
         */
        private int countDiscuss;
        private int linkID;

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

        private String title;
        private int colID;

        public void setColID(int colID) {
            this.colID = colID;
        }

        public int getColID() {
            return colID;
        }

        public void setCountShare(int countShare) {
            this.countShare = countShare;
        }

        public int getCountShare() {
            return countShare;
        }

        private int countShare;
        private int countClick;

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

        /**
         * urlPad, contentUrl and shareUrl are separate String fields stored as given, with no URL
         * validation.
         */
        private String urlPad;

        public void setCountClickInitial(int countClickInitial) {
            this.countClickInitial = countClickInitial;
        }

        public int getCountClickInitial() {
            return countClickInitial;
        }

        private int countClickInitial;

        public void setFileId(long fileId) {
            this.fileId = fileId;
        }

        public long getFileId() {
            return fileId;
        }

        /**
         * A long rather than an int, so values above 2147483647 fit without overflow.
         */
        private long fileId;

        public void setSource(String source) {
            this.source = source;
        }

        public String getSource() {
            return source;
        }

        private String source;

        public void setPublishtime(String publishtime) {
            this.publishtime = publishtime;
        }

        public String getPublishtime() {
            return publishtime;
        }

        /**
         * publishtime is kept as raw text; no date parsing or format check happens here.
         */
        private String publishtime;

        public void setCountPraise(int countPraise) {
            this.countPraise = countPraise;
        }

        public int getCountPraise() {
            return countPraise;
        }

        private int countPraise;

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        private String shareUrl;

        public void setA_columnID(String a_columnID) {
            this.a_columnID = a_columnID;
        }

        public String getA_columnID() {
            return a_columnID;
        }

        public void setArticleType(String articleType) {
            this.articleType = articleType;
        }

        public String getArticleType() {
            return articleType;
        }

        public void setLib_id(String lib_id) {
            this.lib_id = lib_id;
        }

        public String getLib_id() {
            return lib_id;
        }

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

        public void setBigPic(int bigPic) {
            this.bigPic = bigPic;
        }

        public int getBigPic() {
            return bigPic;
        }


        // View type used by multi-item adapters
        @Override
        public int getItemType() {
            // Returns the same constant for every entry, whatever its articleType, bigPic or any
            // other field, so an adapter keyed on this value gives all Data entries one view type.
            return NewsListAdapter.MAIN_NEWS_VIDEO;
        }
    }


}
