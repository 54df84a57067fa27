/*
 * Pairs an int code with a list of words. getWord returns the stored list itself, or null when the
 * list was never set.
 */
package com.dortalia.ncdz.model;

import java.util.List;

public class HotWordModel {
    private int code;
    private List<String> word;
    public void setCode(int code){
        this.code = code;
    }
    public int getCode(){
        return this.code;
    }
    public void setWord(List<String> word){
        this.word = word;
    }
    public List<String> getWord(){
        return this.word;
    }

}
