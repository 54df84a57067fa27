/*
 * Parses the column list reply: an int status code plus a Data object that carries the two tab
 * lists.
 */
package com.dortalia.ncdz.model;

import java.util.List;

/**
 * The reader's tabs: col_show are shown, col_del can be added.
 */
public class ColumnModel {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * Neither list is initialised here, so a getter returns null when the reply leaves that list
     * out.
     */
    public static class Data {
        private List<ColumnItem> col_show;
        private List<ColumnItem> col_del;

        public List<ColumnItem> getCol_show() {
            return col_show;
        }

        public List<ColumnItem> getCol_del() {
            return col_del;
        }
    }
}
