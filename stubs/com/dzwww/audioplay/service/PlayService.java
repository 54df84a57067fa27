// Stand-in for the private com.dzwww.audioplay library's PlayService: the started service that hosts AudioPlayer's playback.
package com.dzwww.audioplay.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PlayService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        AudioPlayer.get().stopPlayer();
        super.onDestroy();
    }
}
