/*
 * Pages through the picture strings passed under "pic_list", one full-size ImageView per page
 * loaded with Glide, with a position counter. The adapter builds each page view on demand and
 * removes it when the pager discards it. The pager's change listener keeps the counter in step
 * with the page shown.
 */
package com.dortalia.ncdz.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dortalia.ncdz.R;
import com.dortalia.ncdz.view.ViewPagerChangeListener;

import java.util.ArrayList;

/**
 * Shows the pictures of "pic_list" one page each, with the page number; a tap closes it.
 */
public class PicListActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    private ArrayList<String> mPicList;

    @Override
    protected int getLayout() {
        return R.layout.activity_pic_list;
    }

    @Override
    protected void initEventAndData() {
        mPicList = getIntent().getStringArrayListExtra("pic_list");
        // A missing extra gives an empty pager instead of a null list.
        if (mPicList == null) mPicList = new ArrayList<>();
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPicList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page object is the ImageView itself, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PicListActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Glide is tied to the activity, so its loads follow the activity's lifecycle.
                Glide.with(PicListActivity.this).load(mPicList.get(position)).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPagerChangeListener() {
            @Override
            protected void pageSelected(int position) {
                showIndex(position);
            }
        });
        // Showing the start page raises no change event, so the counter is set by hand.
        showIndex(0);
    }

    private void showIndex(int position) {
        // Example: position 0 of five pictures shows "1/5"; an empty list shows nothing.
        tvIndex.setText(mPicList.isEmpty() ? "" : (position + 1) + "/" + mPicList.size());
    }
}
