// Stand-in for the private com.dzwww.audioplay library's AudioPlayer: one shared MediaPlayer with a track list and listeners.
package com.dzwww.audioplay.service;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dzwww.audioplay.model.Music;

import java.util.ArrayList;
import java.util.List;

public class AudioPlayer {
    private static final String TAG = "AudioPlayer";
    private static final long PUBLISH_INTERVAL = 300;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;

    private static AudioPlayer instance;

    private final List<Music> musicList = new ArrayList<>();
    private final List<OnPlayerEventListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private Music playMusic;
    private int state = STATE_IDLE;

    private final Runnable publish = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_PLAYING) {
                int position = mediaPlayer.getCurrentPosition();
                for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
                    listener.onPublish(position);
                }
                handler.postDelayed(this, PUBLISH_INTERVAL);
            }
        }
    };

    public static synchronized AudioPlayer get() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    private AudioPlayer() {
    }

    public MediaPlayer getMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (state == STATE_PREPARING) {
                        state = STATE_PAUSE;
                        startPlayer();
                    }
                }
            });
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
                        listener.onBufferingUpdate(percent);
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    next();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.e(TAG, "play error " + what + "/" + extra);
                    stopPlayer();
                    return true;
                }
            });
        }
        return mediaPlayer;
    }

    public List<Music> getMusicList() {
        return musicList;
    }

    public Music getPlayMusic() {
        return playMusic;
    }

    /** Playing, or loading to play. */
    public boolean isPlaying() {
        return state == STATE_PLAYING || state == STATE_PREPARING;
    }

    public void addOnPlayEventListener(OnPlayerEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnPlayEventListener(OnPlayerEventListener listener) {
        listeners.remove(listener);
    }

    public void removeAllOnPlayEventListener() {
        listeners.clear();
    }

    /** Puts music in the list (once) and plays it from the start. */
    public void addAndPlay(Music music) {
        if (!musicList.contains(music)) {
            musicList.add(music);
        }
        play(music);
    }

    /** Makes sure the current track plays: starts it when stopped or paused, leaves it when playing or loading. */
    public void FirstPlay() {
        if (state == STATE_PAUSE) {
            startPlayer();
        } else if (state == STATE_IDLE && playMusic != null) {
            play(playMusic);
        }
    }

    /** Pauses when playing (stops when still loading); plays when paused or stopped. */
    public void playPause() {
        if (state == STATE_PLAYING) {
            pausePlayer();
        } else if (state == STATE_PREPARING) {
            stopPlayer();
        } else {
            startPlayer();
        }
    }

    /** Resumes a paused track, or plays the current one again when stopped. */
    public void startPlayer() {
        if (state == STATE_IDLE) {
            if (playMusic != null) {
                play(playMusic);
            }
            return;
        }
        if (state != STATE_PAUSE) {
            return;
        }
        getMediaPlayer().start();
        state = STATE_PLAYING;
        handler.removeCallbacks(publish);
        handler.post(publish);
        for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStart();
        }
    }

    /** Stops playback; the track stays current, so startPlayer plays it again. */
    public void stopPlayer() {
        if (state == STATE_IDLE) {
            return;
        }
        handler.removeCallbacks(publish);
        getMediaPlayer().reset();
        state = STATE_IDLE;
        for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerPause();
        }
    }

    private void pausePlayer() {
        handler.removeCallbacks(publish);
        getMediaPlayer().pause();
        state = STATE_PAUSE;
        for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerPause();
        }
    }

    private void play(Music music) {
        handler.removeCallbacks(publish);
        playMusic = music;
        for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
            listener.onChange(music);
        }
        MediaPlayer player = getMediaPlayer();
        try {
            player.reset();
            player.setDataSource(music.getPath());
            state = STATE_PREPARING;
            player.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + music.getPath(), e);
            player.reset();
            state = STATE_IDLE;
            for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
                listener.onPlayerPause();
            }
        }
    }

    /** At the end of a track: plays the next one in the list, or rests at the end. */
    private void next() {
        int index = musicList.indexOf(playMusic);
        if (index >= 0 && index + 1 < musicList.size()) {
            play(musicList.get(index + 1));
        } else {
            pausePlayer();
        }
    }
}
