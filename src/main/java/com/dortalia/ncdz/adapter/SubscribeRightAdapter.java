/*
 * Lists subscribable columns (SubscribeColumnModel.Child). Each row has a round-cornered icon, the
 * column name, a read count and a subscribe button whose text and colours follow is_submit. Taps
 * on the button (tv_action) and on the row (rl_right) go to the host's item-child listener, which
 * handles the subscribe action. The context given to the constructor supplies resources, dp
 * conversion and colours.
 */
package com.dortalia.ncdz.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.model.SubscribeColumnModel;
import com.dortalia.ncdz.utils.Utils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SubscribeRightAdapter  extends BaseQuickAdapter<SubscribeColumnModel.Child, BaseViewHolder> {
    private String code;
    private Context mContext;
    public void setCode(String code) {
        this.code = code;
    }

    public SubscribeRightAdapter(Context ctx, int layoutResId, @Nullable List<SubscribeColumnModel.Child> data) {
        super(layoutResId, data);
        this.mContext=ctx;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeColumnModel.Child item) {
        helper.addOnClickListener(R.id.tv_action);
        helper.addOnClickListener(R.id.rl_right);
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.cg_icon);
        //圆角配置
        RoundingParams roundingParams = RoundingParams.fromCornersRadii(Utils.dip2px(mContext,25), Utils.dip2px(mContext,25), Utils.dip2px(mContext,25), Utils.dip2px(mContext,25));
        // A new hierarchy with a 25dp radius on all four corners is built and applied on every
        // bind, so each icon is drawn with rounded corners.
        GenericDraweeHierarchy hierarchy =  new GenericDraweeHierarchyBuilder(mContext.getResources())
                .build();
        hierarchy.setRoundingParams(roundingParams);

        simpleDraweeView.setImageURI(Uri.parse(item.getPhoneIcon()));
         simpleDraweeView.setHierarchy(hierarchy);

        helper
                .setText(R.id.tv_column_name, item.getColumnName());
        // The count gets "阅" appended, for example 120 becomes "120阅".
        helper
                .setText(R.id.tv_counts, item.getRssCount()+"阅");
        TextView tvAction= (TextView) helper.getView(R.id.tv_action);

        // Only "1" counts as subscribed; null or any other value shows "+订阅" with the main-colour
        // style.
        if(item.getIs_submit()!=null&&item.getIs_submit().equals("1")){
            tvAction.setText("已订阅");
            tvAction.setBackgroundResource(R.drawable.shape_subscribe_column_s_bg);
            tvAction.setTextColor(ContextCompat.getColor(mContext,R.color.gray));
        }else {
            tvAction.setText("+订阅");
            tvAction.setBackgroundResource(R.drawable.shape_subscribe_column_bg);
            tvAction.setTextColor(ContextCompat.getColor(mContext,R.color.news_main_color));
        }
        // Only the hiding case is handled; when getParentPosition(item) is not the last index, the
        // divider keeps the visibility it already has.
        if(getParentPosition(item)==getItemCount()-1)
         helper.getView(R.id.v_line).setVisibility(View.GONE);
    }
}
