/*
 * Wraps a video texture view from the pldroid player library behind the IVideoPlayer interface.
 * init builds a set of AVOptions and registers the view as its own listener for prepare, seek,
 * completion, error, info and buffering events. Each of those events is passed on to an optional
 * VideoPlayerListener. setUrl applies the options and opens the stream with HTTP headers taken
 * from configuration, so option changes such as setLive must come before it. Seeks are debounced
 * through a Handler, and onPrepared records the view's size and may narrow its width.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.player.IVideoPlayer;
import com.zenbefen.android.factory.player.impl.VideoPlayerListener;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class QiNiuPlayer extends PLVideoTextureView implements IVideoPlayer, PLOnPreparedListener, PLOnSeekCompleteListener,
        PLOnCompletionListener, PLOnErrorListener, PLOnInfoListener, PLOnBufferingUpdateListener {

    /**
     * Last URL given to setUrl and returned by getUrl; null until setUrl is called.
     */
    private String url;
    /**
     * width and height hold the view's measured size, copied in onPrepared; both stay 0 until the
     * first prepare.
     */
    private int width;
    private int height;
    private IVideoPlayer player;

    /**
     * Optional; every event callback checks it for null, so events that arrive before
     * setPlayerListener are dropped.
     */
    private VideoPlayerListener listener;
    private AVOptions options;

    public QiNiuPlayer(Context context) {
        super(context);
        init();
    }

    public QiNiuPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QiNiuPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from every constructor; the options built here only reach the player when setUrl
     * passes them on.
     */
    public void init() {
        player = this;
        options = new AVOptions();
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("mediacodec", 2);
        options.setInteger("fast-open", 1);
        options.setInteger("open-retry-times", 5);
        this.setOnPreparedListener(this);
        this.setOnSeekCompleteListener(this);
        this.setOnCompletionListener(this);
        this.setOnErrorListener(this);
        this.setOnInfoListener(this);
        this.setOnBufferingUpdateListener(this);
    }

    @Override
    public void setVolumeMuteMode(boolean isVolumeMute) {
        // Muting sets both channels to 0 and unmuting always restores full volume 1.0, so any
        // earlier level is not kept.
        if (isVolumeMute) {
            setVolume(0.0f, 0.0f);
        } else {
            setVolume(1.0f, 1.0f);
        }
    }

    @Override
    public void setUrl(String url) {
        this.url=url;
        setAVOptions(options);
        Map<String, String> headers=new HashMap<>();
        // The configured value is read as a JSON object of header names to values; an empty value
        // leaves the map empty.
        String refer= ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/playerViewHeaders","");
        if(!TextUtils.isEmpty(refer)){
            headers= JsonUtil.jsonToMap(refer);
        }
        // jsonToMap may yield null, so the map is rebuilt here before headers are added.
        if(headers==null){
            headers=new HashMap<>();
        }
        // A configured User-Agent is kept as is; for example, a config of {"Referer":"x"} ends up
        // sending Referer plus the default User-Agent.
        if(!headers.containsKey("User-Agent")){
            headers.put("User-Agent", Variable.APP_PROPERT);
        }
        setVideoURI(Uri.parse(url),headers);
    }

    @Override
    public void play() {
        start();
    }

    @Override
    public void onpause() {
        pause();
    }

    @Override
    public void onstop() {

    }

    @Override
    public void onDestroy() {
        stopPlayback();
    }

    @Override
    public long getTime() {
        return getDuration();
    }

    @Override
    public long getCurrentPos() {
        return getCurrentPosition();
    }

    @Override
    public boolean isplay() {
        return isPlaying();
    }

    /**
     * Resuming just starts playback again through play.
     */
    @Override
    public void onresume() {
        play();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPlayerListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setParams(ViewGroup.LayoutParams params) {
        getView().setLayoutParams(params);
    }

    @Override
    public void setShowCenterCrop(boolean isReset) {
    }

    /**
     * Target of the most recent seek; each call overwrites it, and the delayed runnable reads
     * whatever value is current when it fires.
     */
    private long seekTo;

    /**
     * Created on the thread that builds the view, so seekRunnable runs on that thread's looper.
     */
    private Handler handler = new Handler();

    private Runnable seekRunnable = new Runnable() {
        @Override
        public void run() {
            seekTo(seekTo);
        }
    };

    // Debounced: only the last seek requested within 500 ms is applied
    @Override
    public boolean seek(long time) {
        seekTo = time;
        handler.removeCallbacks(seekRunnable);
        handler.postDelayed(seekRunnable, 500);
        // Returns at once, before the seek runs; the listener learns of completion later through
        // onSeekComplete.
        return true;
    }

    @Override
    public void saveToBackVideoDuration(int duration) {
    }

    /**
     * Reports the view's measured width recorded at prepare time, not the decoded video width.
     */
    @Override
    public int getVideoWidth() {
        return width;
    }

    @Override
    public int getVideoHeight() {
        return height;
    }

    @Override
    public int getPlayerType() {
        return 1;
    }

    @Override
    public void setLooping(boolean looping) {

    }

    @Override
    public void setLive(boolean isLive) {
        // The flag reaches the player on the next setUrl.
        options.setInteger("live-streaming", isLive ? 1 : 0);
    }

    @Override
    public void captureScreen(VideoPlayerUtil.ICaptureCallBack capturecallback) {
        // "HH" is the 24-hour clock, so captures taken twelve hours apart get different names.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(new Date());
        // The name is the 14-digit timestamp plus ".png", so two captures within the same second
        // write to the same file.
        String mPath = Util.getScreenShotPath() + time + ".png";
        //创建bitmap
        Bitmap bm = getTextureView().getBitmap();
        File imageFile = new File(mPath);
        try {
            // try-with-resources closes the stream before onSuccess runs, so the file is complete
            // when the callback gets the path.
            try (OutputStream fout = new FileOutputStream(imageFile)) {
                bm.compress(Bitmap.CompressFormat.PNG, 100, fout);
                fout.flush();
            }
            capturecallback.onSuccess(mPath);
        } catch (IOException e) {
            e.printStackTrace();
            // Only an IOException is turned into onFaild; any other exception thrown while
            // capturing reaches the caller.
            capturecallback.onFaild();
        }
    }

    @Override
    public void onPrepared(int opt) {

        // The listener is told about prepare before width and height are updated, so size queries
        // made inside prepared() return the previous values.
        if (listener != null) {
            listener.prepared();
        }
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        try {
            // Only a view that is taller than it is wide and has a layout height in pixels is
            // resized; its layout height is kept and its width is scaled to the same ratio, e.g.
            // 360x640 measured with a layout height of 1280 gives a width of 720.
            if (width < height) {
                ViewGroup.LayoutParams layoutParam = getView().getLayoutParams();
                if (layoutParam != null && layoutParam.height > 0) {
                    // The multiplication happens before the integer division, which keeps
                    // precision; the result is rounded down.
                    layoutParam.width = (layoutParam.height * width / height);
                    getView().setLayoutParams(layoutParam);
                }
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onSeekComplete() {
        if (listener != null) {
            listener.seekCompleted();
        }
    }

    @Override
    public void onInfo(int what, int extra) {

        if (listener != null) {
            listener.info("QINIU", what, extra);
        }
    }

    @Override
    public boolean onError(int errorCode) {

        if (listener != null) {
            // The library gives only an error code, so extra is always passed as 0.
            listener.error("QINIU", errorCode, 0);
        }

        // Returns true whatever the error code is.
        return true;
    }

    @Override
    public void onCompletion() {
        if (listener != null) {
            listener.completed();
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {

        if (listener != null) {
            // The buffering percent is passed on with the same fixed tag used for info and error
            // events.
            listener.buffered("QINIU", percent);
        }

    }
}
