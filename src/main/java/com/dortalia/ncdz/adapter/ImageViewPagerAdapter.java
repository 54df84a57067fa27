/*
 * Shows a news item's images as swipeable full-size pages. Each page is an ImageView created in
 * instantiateItem, loaded by Glide without animation, and removed in destroyItem. The constructor
 * also copies every image URL into a separate string list, which getPicList returns. The page
 * count reads the source list directly, so the adapter needs a non-null list even though the URL
 * copy skips a null one.
 */
package com.dortalia.ncdz.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dortalia.ncdz.model.NewsContent;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPagerAdapter extends PagerAdapter {
    /**
     * Starts at -1 so the first setPrimaryItem call is recorded, whatever its position.
     */
    private int currentPos = -1;

    private List<NewsContent.ImagesBean.ImagearrayBean> imagearray;
    private List<String> mPicUrlList = new ArrayList<>();

    public ImageViewPagerAdapter(List<NewsContent.ImagesBean.ImagearrayBean> imager) {
        imagearray = imager;
        setData();
    }

    private void setData() {
        if (imagearray != null) {
            for (int i = 0; i < imagearray.size(); i++) {
                mPicUrlList.add(imagearray.get(i).getImageUrl());
            }
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (this.currentPos == position)
            return;
        this.currentPos = position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView mImageView = new ImageView(container.getContext());
        Glide.with(container.getContext())
                .load(imagearray.get(position).getImageUrl())
                .apply(new RequestOptions().dontAnimate())
                .into(mImageView);
        container.addView(mImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return mImageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imagearray.size();
    }

    public List<String> getPicList() {
        return mPicUrlList;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own ImageView, so the pager matches views to pages by
        // identity.
        return view == object;
    }
}
