/*
 * Wraps a list of MadeActiveModel entries. getList returns that list itself, and it is null until
 * set.
 */
package com.dortalia.ncdz.model;

import java.util.List;

public class MineCollectNewsModel {

    private List<MadeActiveModel> list;
    public void setList(List<MadeActiveModel> list) {
        this.list = list;
    }
    public List<MadeActiveModel> getList() {
        return list;
    }
}
