/*
 * Holds configuration values: three ints, a link string and a nested Ad_file that carries one
 * image URL field. Ad_file is a non-static inner class, so outside code must build it from a
 * ConfigModel instance, as config.new Ad_file().
 */
package com.dortalia.ncdz.model;

public class ConfigModel {
    private Ad_file ad_file;

    public int getColor_type() {
        return color_type;
    }

    public void setColor_type(int color_type) {
        this.color_type = color_type;
    }

    /**
     * Fields are declared between the accessors, and all three ints read 0 when unset.
     */
    private int color_type;
    private int submit_code;

    public int getSubmit_code() {
        return submit_code;
    }

    public void setSubmit_code(int submit_code) {
        this.submit_code = submit_code;
    }

    public void setCode_type(int code_type){
        this.code_type = code_type;
    }
    public int getCode_type(){
        return this.code_type;
    }
    private int code_type;
    public void setAd_file(Ad_file ad_file){
        this.ad_file = ad_file;
    }
    public Ad_file getAd_file(){
        return this.ad_file;
    }
    private String link;
    public void setLink(String link){
        this.link = link;
    }
    public String getLink(){
        return this.link;
    }
    public class Ad_file{
        private String image_16_9;

        public String getImage_16_9() {
            return image_16_9;
        }

        public void setImage_16_9(String image_16_9) {
            this.image_16_9 = image_16_9;
        }
    }

}
