/*
 * Binds comment rows: the user's icon loads through a Fresco controller, and the name, creation
 * time and content text are set as given.
 */
package com.dortalia.ncdz.adapter;

import android.net.Uri;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.model.CommentList;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CommentListAdapter extends BaseQuickAdapter<CommentList.ListBean, BaseViewHolder> {


    public CommentListAdapter(@Nullable List<CommentList.ListBean> data) {
        super(R.layout.comment_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentList.ListBean item) {
        // A controller is built on each bind from the parsed icon URI. Auto-play makes animated
        // images run once loaded, and replacing the controller on the recycled SimpleDraweeView
        // drops the previous row's image.
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(item.getUserIcon())).setAutoPlayAnimations(true).build();
        ((SimpleDraweeView)helper.getView(R.id.user_icon)).setController(draweeController);
        helper.setText(R.id.comment_layout_item_name,item.getUserName());
        helper.setText(R.id.comment_layout_item_time,item.getCreated());
        helper.setText(R.id.comment_layout_item_content,item.getContent());
    }
}
