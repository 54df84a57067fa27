/*
 * Wraps the inflated show_tips layout in a FrameLayout so a screen can switch between a loading
 * spinner and one shared empty/network-error panel. Each constructor stores the context and
 * inflater before calling init, which finds the child views that every other method uses.
 * showProgress, showNetError and showNoData toggle the loader and the panel opposite to each
 * other, while the setters change the panel's text, image and retry-link visibility.
 */
package com.dortalia.ncdz.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortalia.ncdz.R;
import com.tuyenmonkey.mkloader.MKLoader;
import com.vondear.rxtool.RxNetTool;

public class LoadStateView extends FrameLayout {

    private ImageView mIvNodata;
    private MKLoader mProgressBar;

    private RelativeLayout mRlNoData;
    private TextView mTvTry;
    private TextView mTvNodata;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public LoadStateView(@NonNull Context context) {
        super(context);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        init();
    }

    public LoadStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        init();
    }

    public LoadStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        init();
    }

    private void init() {
        // Inflated with a null root, so any layout params on the layout's root are not applied;
        // addView then gives it default FrameLayout params.
        View progress = mLayoutInflater.inflate(R.layout.show_tips, null);

        mProgressBar = progress.findViewById(R.id.pb_progress);// 加载中
        mRlNoData = progress.findViewById(R.id.rl_no_data);//无网络提示信息
        mTvTry = progress.findViewById(R.id.tv_try);
        mIvNodata = progress.findViewById(R.id.iv_no_data);
        // Looked up inside the panel rather than the whole layout, so tv_no_data must be a
        // descendant of rl_no_data.
        mTvNodata = mRlNoData.findViewById(R.id.tv_no_data);

        addView(progress);
    }

    public void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
        mRlNoData.setVisibility(View.GONE);
    }

    public void showNetError() {
        // Only GONE is changed here; an INVISIBLE view stays INVISIBLE, unlike showNoData, which
        // always sets VISIBLE.
        if (getVisibility() == View.GONE) {
            this.setVisibility(View.VISIBLE);
        }
        mProgressBar.setVisibility(View.GONE);
        mRlNoData.setVisibility(View.VISIBLE);
    }

    public void showNoData() {
        this.setVisibility(View.VISIBLE);
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (mRlNoData != null) {
            mRlNoData.setVisibility(View.VISIBLE);
        }
        // With the network available the label is replaced by the fixed no-data text; without it,
        // whatever text the layout or setNoDataText put there stays.
        if (RxNetTool.isAvailable(mContext)) {
            mTvNodata.setText("暂无数据");
        }
    }

    /**
     * The listener goes on the retry text only, so taps elsewhere on the panel do nothing.
     */
    public void setTextClickListener(OnClickListener listener) {
        mTvTry.setOnClickListener(listener);
    }

    public MKLoader getProgressBar() {
        return mProgressBar;
    }

    /**
     * Returns the same panel as getRlNoData, because the network-error and no-data states share
     * one layout.
     */
    public RelativeLayout getRlNoWifi() {
        return mRlNoData;
    }

    public RelativeLayout getRlNoData() {
        return mRlNoData;
    }

    public void setNoDataText(String text) {
        if (mTvNodata != null) {
            mTvNodata.setText(text);
        }
    }

    public void setNoDataTryText(String text) {
        if (mTvTry != null) {
            mTvTry.setText(text);
        }
    }

    public void setNodataBg(int resId) {
        mIvNodata.setBackgroundResource(resId);
    }

    public void setTextHide() {
        mTvTry.setVisibility(View.GONE);
    }
}
