/*
 * Drives a guide pager with an indicator: each page shows one of four guide drawables, and each
 * tab is a dot layout reused as is. The page count comes from the image array, so each position
 * indexes it within range.
 */
package com.dortalia.ncdz.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dortalia.ncdz.R;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class GuideAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {
    private int[] images = new int[]{
            R.drawable.guide_01,
            R.drawable.guide_02,
            R.drawable.guide_03,
            R.drawable.guide_04
    };

    private View.OnClickListener clickListener;

    /**
     * Pages bound after this call get the new listener; pages already bound keep their old one
     * until they are bound again, so set it before the pager is shown.
     */
    public void setClickListener(View.OnClickListener lis){
        clickListener = lis;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(container.getContext()).inflate(
                    R.layout.focus_dot, container, false);
        }
        return convertView;
    }


    @Override
    public View getViewForPage(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.guide_layout, container, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv_guide)).setImageResource(images[position]);
        convertView.setOnClickListener(clickListener);
        return convertView;
    }

    @Override
    public int getCount() {
        return images.length;
    }
}
