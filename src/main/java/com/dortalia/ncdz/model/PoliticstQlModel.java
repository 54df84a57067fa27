/*
 * Wraps one NewsItem as a list row whose type is always 1000001.
 */
package com.dortalia.ncdz.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PoliticstQlModel implements MultiItemEntity {
    public NewsItem item;
    @Override
    public int getItemType() {
        return 1000001;
    }
}
