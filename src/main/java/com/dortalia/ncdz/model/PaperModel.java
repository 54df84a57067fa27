package com.dortalia.ncdz.model;

import java.util.List;

/**
 * One day's e-paper: its date (yyyyMMdd) and pages. MapAreaView reads the sizes and hotspot
 * rectangles as public fields; top, left, width and height are fractions of the page.
 */
public class PaperModel {
    private String date;
    private List<Data> data;

    public String getDate() {
        return date;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        public float height;
        public float real_height;
        public float real_width;
        private String name;
        private String picUrl;
        private List<Mapping> mapping;

        public String getName() {
            return name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public List<Mapping> getMapping() {
            return mapping;
        }
    }

    public static class Mapping {
        public String articleId;
        public String url;
        public float top;
        public float left;
        public float width;
        public float height;
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
