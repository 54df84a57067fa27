/*
 * Describes one entry with titles, times, counts, URLs and an attached User, all through plain
 * get/set pairs. Times are Strings, so ordering startTime against endTime depends on their text
 * format. Counts are split between Strings (count, countLimited) and ints (countDiscuss,
 * countPraise). The nested User is static, so it can be created alone with new
 * MadeActiveModel.User(), unlike the inner classes in CircleUserModel and ConfigModel.
 * MineCollectNewsModel holds a list of these entries.
 */
package com.dortalia.ncdz.model;

public class MadeActiveModel{
    private String id;
    private String title;
    private String publishtime;
    private String startTime;
    private String endTime;
    /**
     * count and countLimited are text, so comparing them numerically needs both parsed, and
     * Integer.parseInt throws on null or non-numeric values.
     */
    private String count;
    private String countLimited;
    /**
     * a_status, activityStatus and status_name are three separate String fields. Setting one does
     * not update the others.
     */
    private String a_status;
    /**
     * Unlike count, these two counts are ints and read 0 when never set.
     */
    private int countDiscuss;
    private int countPraise;
    private String siteId;
    private String content;
    private String lib_id;
    private String otherInfo;
    private String uid;
    private String theShareUrl;
    private String theContentUrl;
    private String activityStatus;
    /**
     * articleType and version are ints, so an unset value reads as 0 rather than null.
     */
    private int articleType;
    private String status_name;
    private String attachments;
    private int version;
    private String imageUrl;
    /**
     * An int, so any flag meaning rests on the numbers callers compare it against. It reads 0 when
     * unset.
     */
    private int is_sign;
    public void setId(String id){
        this.id = id;
    }
    public String getId(){
        return this.id;
    }
    public void setTitle(String title){
        this.title = title;
    }
    public String getTitle(){
        return this.title;
    }
    public void setPublishtime(String publishtime){
        this.publishtime = publishtime;
    }
    public String getPublishtime(){
        return this.publishtime;
    }
    public void setStartTime(String startTime){
        this.startTime = startTime;
    }
    public String getStartTime(){
        return this.startTime;
    }
    public void setEndTime(String endTime){
        this.endTime = endTime;
    }
    public String getEndTime(){
        return this.endTime;
    }
    public void setCount(String count){
        this.count = count;
    }
    public String getCount(){
        return this.count;
    }
    public void setCountLimited(String countLimited){
        this.countLimited = countLimited;
    }
    public String getCountLimited(){
        return this.countLimited;
    }
    public void setA_status(String a_status){
        this.a_status = a_status;
    }
    public String getA_status(){
        return this.a_status;
    }
    public void setCountDiscuss(int countDiscuss){
        this.countDiscuss = countDiscuss;
    }
    public int getCountDiscuss(){
        return this.countDiscuss;
    }
    public void setCountPraise(int countPraise){
        this.countPraise = countPraise;
    }
    public int getCountPraise(){
        return this.countPraise;
    }
    public void setSiteId(String siteId){
        this.siteId = siteId;
    }
    public String getSiteId(){
        return this.siteId;
    }
    public void setContent(String content){
        this.content = content;
    }
    public String getContent(){
        return this.content;
    }
    public void setLib_id(String lib_id){
        this.lib_id = lib_id;
    }
    public String getLib_id(){
        return this.lib_id;
    }
    public void setOtherInfo(String otherInfo){
        this.otherInfo = otherInfo;
    }
    public String getOtherInfo(){
        return this.otherInfo;
    }
    public void setUid(String uid){
        this.uid = uid;
    }
    public String getUid(){
        return this.uid;
    }
    public void setTheShareUrl(String theShareUrl){
        this.theShareUrl = theShareUrl;
    }
    public String getTheShareUrl(){
        return this.theShareUrl;
    }
    public void setTheContentUrl(String theContentUrl){
        this.theContentUrl = theContentUrl;
    }
    public String getTheContentUrl(){
        return this.theContentUrl;
    }
    public void setActivityStatus(String activityStatus){
        this.activityStatus = activityStatus;
    }
    public String getActivityStatus(){
        return this.activityStatus;
    }
    public void setArticleType(int articleType){
        this.articleType = articleType;
    }
    public int getArticleType(){
        return this.articleType;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public void setAttachments(String attachments){
        this.attachments = attachments;
    }
    public String getAttachments(){
        return this.attachments;
    }
    public void setVersion(int version){
        this.version = version;
    }
    public int getVersion(){
        return this.version;
    }
    public void setImageUrl(String imageUrl){
        this.imageUrl = imageUrl;
    }
    public String getImageUrl(){
        return this.imageUrl;
    }
    /**
     * Declared next to its accessors. It starts null, so getUser().getMName() throws
     * NullPointerException until setUser has been called.
     */
    private User user;
    public void setUser(User user){
        this.user = user;
    }
    public User getUser(){
        return this.user;
    }
    public void setIs_sign(int is_sign){
        this.is_sign = is_sign;
    }
    public int getIs_sign(){
        return this.is_sign;
    }


    /**
     * A static nested class, so it holds no reference to a MadeActiveModel and can be built
     * without an enclosing instance.
     */
    public static class User{
        private int id;
        /**
         * The accessors are named getMName/setMName, so bean introspection reports the property as
         * MName rather than as the field name.
         */
        private String mName;

        public void setId(int id){
            this.id = id;
        }
        public int getId(){
            return this.id;
        }
        public void setMName(String mName){
            this.mName = mName;
        }
        public String getMName(){
            return this.mName;
        }

        public String getMNickname() {
            return mNickname;
        }

        public void setMNickname(String mNickname) {
            this.mNickname = mNickname;
        }
        /**
         * mNickname and mHead are declared after their accessors. All three String fields start
         * null.
         */
        private String mNickname;
        public String getMHead() {
            return mHead;
        }

        public void setMHead(String mHead) {
            this.mHead = mHead;
        }
        private String mHead;
    }


}
