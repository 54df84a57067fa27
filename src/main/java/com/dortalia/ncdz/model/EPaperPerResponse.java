/*
 * Holds one article entry as public fields with no accessors, so callers read and write the fields
 * directly. It is Serializable with no declared serialVersionUID, so changing the fields breaks
 * copies serialized earlier.
 */
package com.dortalia.ncdz.model;

import java.io.Serializable;

public class EPaperPerResponse implements Serializable {

    public long field;
    public int countClickInitial;
    public int countClick;
    public String a_id;
    public String fileId;
    public int layoutId;
    public String title;
    public String introTitle;
    public String layout;
    public int countShare;
    public String tag;
    public String attAbstract;
    public String contentUrl;
    public String publishtime;
    public String shareUrl;
    public int iskeep;
    public int countDiscuss;
    public int countPraise;
    public long version;
    public String articleType;

}
