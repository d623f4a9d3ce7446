/*
 * Plays one audio url at a time, driven only by start intents. A command extra pauses or seeks, a
 * url that differs from the current one opens a fresh player, and anything else resumes a
 * prepared, paused player. Every change of play state goes through setPlaying, which updates the
 * static flag, the saved state and the once-per-second progress broadcast together. Errors and
 * destruction release the player and clear the url, so sending the same url again reopens it.
 */
package com.zenbefen.android.factory.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.zenbefen.android.factory.util.AudioSharedPreference;
import com.zenbefen.android.factory.views.NewAudioViewLayout;

/**
 * 正文音频的后台播放: 播放、暂停、拖动; 每秒广播一次进度与状态
 */
public class AudioService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public static final String ACTION_PROGRESS = "com.zenbefen.android.factory.AUDIO_PROGRESS";
    public static final String EXTRA_COMMAND = "command", EXTRA_URL = "url", EXTRA_SEEK = "seek",
            EXTRA_STATE = "state", EXTRA_POSITION = "position", EXTRA_DURATION = "duration";
    public static final String PAUSE = "pause", SEEK = "seek";

    /**
     * Only setPlaying writes it; because it is static, other classes can read it directly.
     */
    public static boolean playing;

    private MediaPlayer player;
    private String url;
    private boolean prepared;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            broadcast();
            // Reposts only while playing, so a pause sends one last broadcast and then the loop
            // stops.
            if (playing) handler.postDelayed(this, 1000);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String command = intent == null ? null : intent.getStringExtra(EXTRA_COMMAND);
        if (PAUSE.equals(command)) {
            if (playing) {
                player.pause();
                setPlaying(false);
            }
        } else if (SEEK.equals(command)) {
            if (prepared) {
                // The extra is a percent; e.g. 25 on a 200000 ms track seeks to 50000 ms.
                // Multiplying before dividing keeps small percents from rounding to zero.
                player.seekTo(intent.getIntExtra(EXTRA_SEEK, 0) * player.getDuration() / 100);
                broadcast();
            }
        } else if (intent != null && intent.getStringExtra(EXTRA_URL) != null && !intent.getStringExtra(EXTRA_URL).equals(url)) {
            open(intent.getStringExtra(EXTRA_URL));
        } else if (prepared && !playing) {
            player.start();
            setPlaying(true);
        }
        return START_NOT_STICKY;
    }

    private void open(String newUrl) {
        release();
        url = newUrl;
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(newUrl);
            player.prepareAsync();
        } catch (Exception e) {
            // A failed data source is treated as a playback error, which releases the new player.
            onError(player, 0, 0);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        mp.start();
        setPlaying(true);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setPlaying(false);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        setPlaying(false);
        release();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    private void setPlaying(boolean isPlaying) {
        playing = isPlaying;
        AudioSharedPreference.getInstance(this).putString(NewAudioViewLayout.AUDIO_STATE, isPlaying ? "playing" : "pause");
        // Removing first keeps a single progress loop posted, however often the state flips.
        handler.removeCallbacks(progress);
        progress.run();
    }

    private void broadcast() {
        int position = prepared ? player.getCurrentPosition() : 0;
        AudioSharedPreference.getInstance(this).putInt(NewAudioViewLayout.AUDIO_PROGRESS, position);
        sendBroadcast(new Intent(ACTION_PROGRESS).setPackage(getPackageName())
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_STATE, playing ? "playing" : "pause")
                .putExtra(EXTRA_POSITION, position)
                .putExtra(EXTRA_DURATION, prepared ? player.getDuration() : 0));
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        url = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setPlaying(false);
        handler.removeCallbacks(progress);
        release();
    }
}
