/*
 * Describes one saved news item and tells a multi-type list adapter which row layout to use. The
 * adapter library calls getItemType, which picks one of two CollectNewsAdapter constants based
 * only on whether pic holds text. No other field affects that choice. Because the class is
 * Serializable, an instance can be stored whole in an Android Bundle or Intent extra.
 */
package com.dortalia.ncdz.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dortalia.ncdz.adapter.CollectNewsAdapter;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing a
 * field makes copies serialized before the change fail to load.
 */
public class CollectNewsModel implements Serializable, MultiItemEntity {
    private String contentUrl;
    /**
     * id is a String while fileId and theNewsID are longs. They are separate fields, and nothing
     * here keeps them in step.
     */
    private long fileId;
    private String type;
    private String id;
    private int siteId;
    private String title;
    private String publishtime;
    private int articleType;
    private long theNewsID;
    private String theShareUrl;
    private String countDiscuss;
    private String source;
    private String lib_id;
    private String pic;
    private String theContentUrl;
    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public long getTheNewsID() {
        return theNewsID;
    }

    public void setTheNewsID(long theNewsID) {
        this.theNewsID = theNewsID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public String getTheShareUrl() {
        return theShareUrl;
    }

    public void setTheShareUrl(String theShareUrl) {
        this.theShareUrl = theShareUrl;
    }
    public String getCountDiscuss() {
        return countDiscuss;
    }

    public void setCountDiscuss(String countDiscuss) {
        this.countDiscuss = countDiscuss;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLib_id() {
        return lib_id;
    }

    public void setLib_id(String lib_id) {
        this.lib_id = lib_id;
    }
    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTheContentUrl() {
        return theContentUrl;
    }

    public void setTheContentUrl(String theContentUrl) {
        this.theContentUrl = theContentUrl;
    }

    /**
     * Example: pic null or "" gives NEWS_NO_PIC. A pic of " " (one space) is not empty for
     * TextUtils.isEmpty, so it gives NEWS_NORMAL, the with-picture layout. The result is
     * recomputed on each call, so setting pic after the list is built changes the type the adapter
     * sees next.
     */
    @Override
    public int getItemType() {
        if (TextUtils.isEmpty(getPic())) {//没有图
            return CollectNewsAdapter.NEWS_NO_PIC;
        }else{ // 有图
            return CollectNewsAdapter.NEWS_NORMAL;
        }
    }
}
