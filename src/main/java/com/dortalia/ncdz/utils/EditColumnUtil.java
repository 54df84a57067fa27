package com.dortalia.ncdz.utils;

import com.dortalia.ncdz.model.ColumnItem;

import java.util.List;

public class EditColumnUtil {

    /**
     * Joins the column ids in list order with commas, e.g. "17,61,2423"; an empty list gives "".
     */
    public static String getEditId(List<ColumnItem> columns) {
        StringBuilder ids = new StringBuilder();
        for (ColumnItem item : columns) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(item.getId());
        }
        return ids.toString();
    }
}
