/*
 * Extends the standard JZ video player so that a finished clip either restarts itself or asks a
 * NewsListAdapter to play the following list item. Autocycle mode mutes the sound once media is
 * prepared and replays on completion. A title TextView and the inherited progress bar are shown or
 * hidden as playback moves through start, playing, pause and completion. setAdapter must supply
 * the adapter and this item's index, and setTitle must supply a title view, before completion can
 * advance to the next item.
 */
package com.dortalia.ncdz.video;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JzvdStd;

import com.dortalia.ncdz.R;
import com.dortalia.ncdz.adapter.NewsListAdapter;

/**
 * 多列表自动播放
 *
 */

public class XrVideoPlayer extends JzvdStd {
    private NewsListAdapter mNewListAdapter;
    /**
     * Index of this player's item in the adapter; playNext increments it before passing it on.
     */
    private int position = 0;
    private boolean isAutocycle;
    private TextView mTitleView;

    public XrVideoPlayer(Context context) {
        super(context);
    }

    public XrVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_std;
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        Log.e("andy", "play Completion");
        // In autocycle mode the same clip starts again instead of advancing.
        if (isAutocycle) {
            startVideo();
        } else {
            // Advancing happens only when setTitle has given a title view; without one, completion
            // stops here.
            if (null != mTitleView) {
                mTitleView.setVisibility(VISIBLE);
                playNext();
            }

        }
        progressBar.setVisibility(GONE);
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        Log.e("andy", "onPrepared-"+progressBar.getVisibility());
        // Both channel volumes are set to zero, so autocycle playback is silent.
        if (isAutocycle) {
            JZMediaManager.instance().jzMediaInterface.setVolume(0f, 0f);
        }
        progressBar.setVisibility(VISIBLE);
    }





    private void playNext() {
        //播放下一首
        if(null!=mNewListAdapter&&mNewListAdapter.getItemCount()-1>position){
            mNewListAdapter.playNextVideo(++position);
        }

    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if(null!=mTitleView) mTitleView.setVisibility(VISIBLE);
        if(progressBar.getVisibility()==VISIBLE){
            progressBar.setVisibility(GONE);
        }

    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        Log.e("andy", "onStatePlaying-"+progressBar.getVisibility());
        if (null != mTitleView) {
            mTitleView.setVisibility(GONE);
        }
        // When playback is in the tiny floating window, that float screen is cleared.
        if (currentScreen == SCREEN_WINDOW_TINY) {
            clearFloatScreen();
        }
        if(progressBar.getVisibility()==GONE){
            progressBar.setVisibility(VISIBLE);
        }
    }

    public void setTitle(TextView mTitleView) {
        this.mTitleView = mTitleView;
        // The title becomes visible as soon as it is attached, before any playback.
        mTitleView.setVisibility(VISIBLE);
    }
    @Override
    public void startVideo() {
        Log.e("andy", "Xr Start");
        super.startVideo();
        if(null!=mTitleView) mTitleView.setVisibility(GONE);
        if (progressBar.getVisibility() == GONE) {
            progressBar.setVisibility(VISIBLE);
        }
    }

    /**
     * Both values feed playNext; position should be this item's index in the adapter.
     */
    public void setAdapter(NewsListAdapter mNewListAdapter, int position) {
        this.mNewListAdapter = mNewListAdapter;
        this.position = position;
    }

    public void setAutocycle(boolean autocycle) {
        isAutocycle = autocycle;
    }


}
