/*
 * Binds each NewsItem to a think_tank_news_item row. The title goes into a text view, and the
 * small picture loads into a Fresco drawee with rounded corners. The adapter base class calls
 * convert once for every row it binds.
 */
package com.dortalia.ncdz.adapter.viewholder;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.model.NewsItem;
import com.dortalia.ncdz.utils.Utils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ThinkTankAdapter extends BaseQuickAdapter<NewsItem, BaseViewHolder> {

    public ThinkTankAdapter(List<NewsItem> data) {
        super(R.layout.think_tank_news_item, data);
    }

    /**
     * A new hierarchy is built on every bind, so each row's corner rounding is set again even when
     * the holder is recycled from another position.
     */
    @Override
    protected void convert(BaseViewHolder helper, NewsItem item) {
        helper.setText(R.id.tv_title,item.getTitle());

        SimpleDraweeView imageView = helper.getView(R.id.sv_icon);

        // All four corners get the same radius: 6 dp converted to pixels for the current screen
        // density.
        RoundingParams roundingParams = RoundingParams.fromCornersRadii(Utils.dip2px(mContext,6),//单位是px
                Utils.dip2px(mContext,6),
                Utils.dip2px(mContext,6),
                Utils.dip2px(mContext,6));

        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(mContext.getResources());

        GenericDraweeHierarchy hierarchy = builder.build();

        hierarchy.setRoundingParams(roundingParams);
        imageView.setImageURI(Uri.parse(item.getPicSmall()));

        imageView.setHierarchy(hierarchy);
    }
}
