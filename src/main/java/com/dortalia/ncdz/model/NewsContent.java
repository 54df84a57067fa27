/*
 * Holds one article as parsed from the content reply: text fields, column header data, counts,
 * share data and three media lists. Each media list nests twice, so reaching a picture means
 * getImages().get(0).getImagearray().get(i). Audio reuses the video types, so both are read
 * through getVideoarray().
 */
package com.dortalia.ncdz.model;

import java.util.List;

/**
 * An article's content reply. images[0], videos[0] and audios[0] hold the article's pictures,
 * videos and audio clips in the order the page's index refers to them.
 */
public class NewsContent {
    private int fileId;
    private String title;
    private String columnName;
    private int columnID;
    private String columnDescription;
    private String columnIcon;
    private String content_mp3;
    private String article_click;
    private String col_click;
    /**
     * Comment count as an int; a reply without it reads as 0.
     */
    private int countDiscuss;
    private String a_layout;
    private String shareUrl;
    private String imageUrl;
    /**
     * Kept as the server's text, not parsed into a date.
     */
    private String publishtime;
    private String source;
    /**
     * Uses NewsItem, the same item type that NewsModel.list holds.
     */
    private List<NewsItem> suggest_list;
    /**
     * Each of these three lists is null when the reply leaves it out, and get(0) on an empty one
     * throws IndexOutOfBoundsException.
     */
    private List<ImagesBean> images;
    private List<VideosBean> videos;
    private List<VideosBean> audios;

    public int getFileId() {
        return fileId;
    }

    public String getTitle() {
        return title;
    }

    public String getColumnName() {
        return columnName;
    }

    public int getColumnID() {
        return columnID;
    }

    public String getColumnDescription() {
        return columnDescription;
    }

    public String getColumnIcon() {
        return columnIcon;
    }

    public String getContent_mp3() {
        return content_mp3;
    }

    /**
     * "1" when the reader has this article among the favourites.
     */
    public String getArticle_click() {
        return article_click;
    }

    /**
     * "0" when the reader has not subscribed the article's column.
     */
    public String getCol_click() {
        return col_click;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public String getA_layout() {
        return a_layout;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public String getSource() {
        return source;
    }

    public List<NewsItem> getSuggest_list() {
        return suggest_list;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    /**
     * Audio clips share the video shape: each clip's address is in videoUrl.
     */
    public List<VideosBean> getAudios() {
        return audios;
    }

    /**
     * Wrapper whose only member is the picture array.
     */
    public static class ImagesBean {
        private List<ImagearrayBean> imagearray;

        public List<ImagearrayBean> getImagearray() {
            return imagearray;
        }

        /**
         * One picture: its url and its summary text.
         */
        public static class ImagearrayBean {
            private String imageUrl;
            private String summary;

            public String getImageUrl() {
                return imageUrl;
            }

            public String getSummary() {
                return summary;
            }
        }
    }

    /**
     * Shared by the video and audio lists; its only member is the clip array.
     */
    public static class VideosBean {
        private List<VideoarrayBean> videoarray;

        public List<VideoarrayBean> getVideoarray() {
            return videoarray;
        }

        public static class VideoarrayBean {
            private String videoUrl;
            private String imageUrl;
            private int is_width;

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            /**
             * 0 for a portrait video.
             */
            public int getIs_width() {
                return is_width;
            }
        }
    }
}
