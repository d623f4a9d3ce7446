/*
 * Builds the audio bar's views (button, name, time, seek bar), and subclasses arrange them; the
 * audio itself plays in AudioService. This view drives the service with start-service intents that
 * carry a url, a pause command or a seek percent. It learns the playback state from
 * ACTION_PROGRESS broadcasts filtered by url, which move the seek bar and time label and flip the
 * button. Each registerReceiver should be paired with unregisterReceiver, which can also stop the
 * service. setUrl must come before play, since with a null url every broadcast is dropped.
 */
package com.zenbefen.android.factory.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.service.AudioService;

import java.util.Locale;

/**
 * 正文中的音频条: 播放/暂停、名称、时间、进度; 播放交给 AudioService, 状态来自它的广播
 */
public class NewAudioViewLayout extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public static final String AUDIO_STATE = "audio_state";
    public static final String AUDIO_PROGRESS = "audio_progress";

    protected final TextView playBtn, nameView, timeView;
    protected final SeekBar seekBar;
    private final int inlineColor, floatColor;
    /**
     * Total duration text from setTime, shown after the elapsed time on each broadcast; setTime
     * keeps it non-null.
     */
    private String url, time = "";
    /**
     * playing decides what a click sends; registered guards unregisterReceiver, because the
     * platform throws IllegalArgumentException for a receiver that is not registered.
     */
    private boolean playing, registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other urls are dropped, so several bars can listen on the one service
            // action.
            if (url == null || !url.equals(intent.getStringExtra(AudioService.EXTRA_URL))) return;
            // Position and duration are treated as milliseconds: position 83000 and duration
            // 200000 give progress 41 and an elapsed text of 01:23.
            long position = intent.getIntExtra(AudioService.EXTRA_POSITION, 0);
            int duration = intent.getIntExtra(AudioService.EXTRA_DURATION, 0);
            // A zero duration leaves the bar unchanged instead of dividing by zero; position is a
            // long, so position * 100 does not overflow int.
            if (duration > 0) seekBar.setProgress((int) (position * 100 / duration));
            timeView.setText(String.format(Locale.US, "%02d:%02d / %s", position / 60000, position / 1000 % 60, time));
            // A missing state extra is null, which setState shows as not playing.
            setState(intent.getStringExtra(AudioService.EXTRA_STATE));
        }
    };

    /**
     * The views are created but not added; each subclass adds them in its own layout, with the two
     * background colours and the text colour it passes here.
     */
    protected NewAudioViewLayout(Context context, int inlineColor, int floatColor, int textColor) {
        super(context);
        this.inlineColor = inlineColor;
        this.floatColor = floatColor;
        playBtn = new TextView(context);
        playBtn.setTextColor(Color.WHITE);
        playBtn.setPadding(24, 12, 24, 12);
        playBtn.setOnClickListener(this);
        nameView = new TextView(context);
        nameView.setTextColor(textColor);
        timeView = new TextView(context);
        timeView.setTextColor(textColor);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(this);
        setState("pause");
        resetBg();
    }

    public void registerReceiver() {
        // Registers on the application context so that unregisterReceiver, which also uses the
        // application context, matches it.
        Context app = getContext().getApplicationContext();
        IntentFilter filter = new IntentFilter(AudioService.ACTION_PROGRESS);
        // From API 33 the flag is passed so the receiver takes only this app's broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
        registered = true;
    }

    /** stopAudio 为 true 时同时停止后台播放 */
    public void unregisterReceiver(boolean stopAudio) {
        if (registered) getContext().getApplicationContext().unregisterReceiver(receiver);
        registered = false;
        if (stopAudio) getContext().stopService(new Intent(getContext(), AudioService.class));
    }

    /**
     * The scale is a percent (0–100), which matches the receiver's progress and the SEEK value
     * sent on release; the bar stays hidden until showSeekbar.
     */
    public void initProgress() {
        seekBar.setMax(100);
        seekBar.setProgress(0);
        seekBar.setVisibility(GONE);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setTime(String time) {
        this.time = time == null ? "" : time;
        timeView.setText(this.time);
    }

    public void setParams(int height) {
        setMinimumHeight(height);
    }

    public void play() {
        getContext().startService(new Intent(getContext(), AudioService.class).putExtra(AudioService.EXTRA_URL, url));
        // The button shows pause at once, without waiting for the service's first broadcast.
        setState("playing");
    }

    public void showSeekbar() {
        seekBar.setVisibility(VISIBLE);
    }

    public void setState(String state) {
        // Both "playing" and "play" count as playing; any other value, null included, shows the
        // play label in green.
        playing = "playing".equals(state) || "play".equals(state);
        playBtn.setText(playing ? R.string.audio_pause : R.string.audio_play);
        playBtn.setBackgroundColor(playing ? 0xFFE53935 : 0xFF43A047);
    }

    /** 浮在正文上方时的背景 */
    public void setBg() {
        setBackgroundColor(floatColor);
    }

    public void resetBg() {
        setBackgroundColor(inlineColor);
    }

    @Override
    public void onClick(View v) {
        // A pause is sent without an url; starting again goes through play and resends the url.
        if (playing) {
            getContext().startService(new Intent(getContext(), AudioService.class).putExtra(AudioService.EXTRA_COMMAND, AudioService.PAUSE));
        } else {
            play();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        // Only the position at release is sent, as a percent, so dragging issues a single seek.
        getContext().startService(new Intent(getContext(), AudioService.class)
                .putExtra(AudioService.EXTRA_COMMAND, AudioService.SEEK).putExtra(AudioService.EXTRA_SEEK, bar.getProgress()));
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }
}
