/*
 * Holds one news tab from the column reply: its id, its shown name and its type, with setters so a
 * tab list can be changed in place.
 */
package com.dortalia.ncdz.model;

/**
 * One news tab. type 3 is the city column.
 */
public class ColumnItem {
    /**
     * Kept as text; EditColumnUtil.getEditId appends it as is, so a null id becomes "null" in the
     * joined string.
     */
    private String id;
    private String col_name;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCol_name() {
        return col_name;
    }

    public void setCol_name(String col_name) {
        this.col_name = col_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
