/*
 * Compact audio player for article content, with a play/pause button, a progress bar, and elapsed
 * and total time labels, all driven by the shared AudioPlayer singleton. setMusic must be called
 * before the button is tapped, because onClick hands the stored Music to the player. A tap can
 * make this view the player's only event listener. The player's start, pause and publish callbacks
 * then update the icon, the bar and the labels.
 */
package com.dortalia.ncdz.audio;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortalia.ncdz.R;
import com.dzwww.audioplay.model.Music;
import com.dzwww.audioplay.service.AudioPlayer;
import com.dzwww.audioplay.service.OnPlayerEventListener;

import java.util.Formatter;
import java.util.Locale;

public class NewsContentAudioView extends FrameLayout implements View.OnClickListener, OnPlayerEventListener {
    private ImageView playBtn;

    private ProgressBar mProgress;

    /**
     * True until this view's first tap. The first tap calls FirstPlay; later taps toggle with
     * playPause. The flag is per view and is not reset when the Music changes.
     */
    private boolean mIsFirstPlay = true;
    private TextView mCurrent;
    private TextView mTotal;
    private Music music;

    public NewsContentAudioView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public NewsContentAudioView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.news_content_audio_view,this);
        playBtn = (ImageView) findViewById(R.id.audio_play);
        mProgress = (ProgressBar) findViewById(R.id.bottom_progressbar);
        mCurrent = (TextView) findViewById(R.id.current);
        mTotal = (TextView) findViewById(R.id.total);
        playBtn.setOnClickListener(this);
    }


    public void setMusic(Music music){
        this.music=music;
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.audio_play){
            // This is a reference comparison. If the player holds nothing, or holds a different
            // Music object, its list is cleared, this track is queued and played, and all other
            // listeners are removed so only this view gets callbacks.
            if (AudioPlayer.get().getPlayMusic()==null || AudioPlayer.get().getPlayMusic() != music){
                AudioPlayer.get().getMusicList().clear();
                AudioPlayer.get().addAndPlay(music);
                AudioPlayer.get().removeAllOnPlayEventListener();
                AudioPlayer.get().addOnPlayEventListener(this);
            }
            if (mIsFirstPlay) {
                AudioPlayer.get().FirstPlay();
                playBtn.setImageResource(R.drawable.audio_pause);
                mIsFirstPlay = false;
            } else {
                AudioPlayer.get().playPause();
            }
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters from the singleton so a detached view stops receiving player callbacks.
        AudioPlayer.get().removeOnPlayEventListener(this);
    }

    @Override
    public void onChange(Music music) {

    }

    @Override
    public void onPlayerStart() {
        playBtn.setImageResource(R.drawable.audio_pause);
    }

    @Override
    public void onPlayerPause() {
        playBtn.setImageResource(R.drawable.audio_play);
    }

    /**
     * Matches the bar's max to the media duration, then shows the current and total times.
     * Exceptions from the media player queries are caught, so the bar still takes the progress
     * value.
     */
    @Override
    public void onPublish(int progress) {
        try {
            if (mProgress.getMax() != AudioPlayer.get().getMediaPlayer().getDuration()){
                mProgress.setMax(AudioPlayer.get().getMediaPlayer().getDuration());
            }
            int position = AudioPlayer.get().getMediaPlayer().getCurrentPosition();
            mCurrent.setText(stringForTime(position));
            mTotal.setText(stringForTime(AudioPlayer.get().getMediaPlayer().getDuration()));
        } catch (Exception e){

        }
        mProgress.setProgress(progress);
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    /**
     * Formats milliseconds as mm:ss, or as h:mm:ss once an hour is reached. Values at or below
     * zero, or of a full day or more, give 00:00. Example: 3,725,000 ms is 3725 s, which gives
     * 1:02:05; 65,000 ms gives 01:05.
     */
    private String stringForTime(int timeMs) {
        if (timeMs <= 0 || timeMs >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        StringBuilder stringBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(stringBuilder, Locale.getDefault());
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }
}
