// Stand-in for the private com.dzwww.audioplay library's OnPlayerEventListener: what AudioPlayer tells its views.
package com.dzwww.audioplay.service;

import com.dzwww.audioplay.model.Music;

public interface OnPlayerEventListener {
    /** A new track was taken up. */
    void onChange(Music music);

    void onPlayerStart();

    void onPlayerPause();

    /** Playback position in milliseconds, about every 300 ms while playing. */
    void onPublish(int progress);

    void onBufferingUpdate(int percent);
}
