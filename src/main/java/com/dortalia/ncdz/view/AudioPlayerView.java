/*
 * A closeable bar for the shared AudioPlayer that inflates a layout with a play/pause icon, a
 * close icon and a title. Taps are forwarded to AudioPlayer.get(), and the view updates itself
 * from OnPlayerEventListener callbacks. The isPlay flag is set only by onPlayerStart and
 * onPlayerPause, so the toggle follows the player's reported state rather than the taps. onChange
 * makes the bar visible again after it was closed and shows the new track title.
 */
package com.dortalia.ncdz.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortalia.ncdz.R;
import com.dzwww.audioplay.model.Music;
import com.dzwww.audioplay.service.AudioPlayer;
import com.dzwww.audioplay.service.OnPlayerEventListener;

public class AudioPlayerView extends FrameLayout implements View.OnClickListener, OnPlayerEventListener {
    private static final String TAG = "AudioControls";
    private Context mContext;
    private ImageView mIvPlayStatus;
    private ImageView mIvAudioClose;
    private TextView mTvTitle;
    public static String id;
    private boolean isPlay = false;

    public AudioPlayerView(@NonNull Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public AudioPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.audio_player_view, this);
        mIvPlayStatus = (ImageView) findViewById(R.id.iv_play_status);
        mIvAudioClose = (ImageView) findViewById(R.id.iv_play_close);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        // Being selected is what lets a marquee-ellipsized TextView scroll.
        mTvTitle.setSelected(true);
        mIvAudioClose.setOnClickListener(this);
        mIvPlayStatus.setOnClickListener(this);
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play_close://关闭音频
                // Closing stops playback and hides the bar; a later onChange shows it again.
                AudioPlayer.get().stopPlayer();
                setVisibility(GONE);
                break;
            case R.id.iv_play_status://播放切换
                // The choice uses isPlay from the last start or pause callback; the icon itself
                // changes only in those callbacks.
                if (isPlay) {
                    setPauseStatus();
                    mTvTitle.setVisibility(VISIBLE);
                } else {
                    mTvTitle.setVisibility(GONE);
                    setStartStatus();
                }

                break;


        }
    }

    @Override
    public void onChange(Music music) {
        Log.e("andy", "Music OnChange");
        // A track change reopens a bar that the close button hid.
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
        mTvTitle.setText(music.getTitle());

    }

    @Override
    public void onPlayerStart() {
        // Glide loads the playing drawable into the status icon while audio runs.
        Glide.with(mContext)
                .load(R.drawable.audio_playing)
                .into(mIvPlayStatus);
        isPlay = true;
        mTvTitle.setVisibility(GONE);
    }

    @Override
    public void onPlayerPause() {
        // While paused the title is shown, and it is hidden again once playing resumes.
        mIvPlayStatus.setImageResource(R.drawable.audio_pause_sj);
        mTvTitle.setVisibility(VISIBLE);
        isPlay = false;
    }

    @Override
    public void onPublish(int progress) {

    }
    /**
     * Delegates to playPause on the shared player; onPlayerPause then updates the icon and flag.
     */
    public void setPauseStatus() {
        AudioPlayer.get().playPause();
    }

    public void setStartStatus() {
        AudioPlayer.get().startPlayer();
    }
}
