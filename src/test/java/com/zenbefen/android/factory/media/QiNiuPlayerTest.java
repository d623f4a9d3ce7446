/*
 * Unit tests for QiNiuPlayer, each overriding one of its methods in an anonymous subclass so the
 * call is recorded in calls instead of being carried out. They cover seek debouncing measured on
 * the main looper's clock, URL setup handing over AVOptions and request headers, screenshot
 * capture to a PNG file with a failure path, and forwarding of media player events to a
 * VideoPlayerListener together with resizing of the view. JUnit makes a new instance for each test
 * method, so calls starts empty each time.
 */
package com.zenbefen.android.factory.media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.zenbefen.android.factory.QiNiuPlayer;
import com.zenbefen.android.factory.player.impl.VideoPlayerListener;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QiNiuPlayerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();

    /**
     * Advances the main looper's clock by ms and runs each task that falls due in that time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void seekAppliesOnlyTheLastRequestWithin500ms() {
        QiNiuPlayer player = new QiNiuPlayer(context) {
            public void seekTo(long msec) { calls.add("seek " + msec); }
        };
        player.seek(1000);
        idle(200);
        player.seek(2000);
        idle(499);
        assertTrue(calls.isEmpty());
        idle(1);
        assertEquals("[seek 2000]", calls.toString());
    }

    @Test
    public void setUrlHandsOptionsAndHeadersToThePlayer() {
        // Headers come from this JSON setting; the User-Agent is expected to come from
        // Variable.APP_PROPERT.
        ConfigureUtils.config_map.put("attrs/playerViewHeaders", "{\"Referer\":\"http://news.test/\"}");
        Variable.APP_PROPERT = "agent/1";
        QiNiuPlayer player = new QiNiuPlayer(context) {
            @Override
            public void setAVOptions(AVOptions options) {
                calls.add("options");
            }

            @Override
            public void setVideoURI(Uri uri, Map<String, String> map) {
                calls.add(map.get("Referer") + " " + map.get("User-Agent"));
            }
        };
        player.setUrl("a");
        // Removed before asserting, so a failed assertion does not leave the static config map
        // changed.
        ConfigureUtils.config_map.remove("attrs/playerViewHeaders");
        // The recorded order shows that the options are expected to be set before the URI.
        assertEquals("[options, http://news.test/ agent/1]", calls.toString());
    }

    @Test
    public void captureScreenWritesPngOrReportsFailure() throws Exception {
        QiNiuPlayer player = new QiNiuPlayer(context) {
            @Override
            public TextureView getTextureView() {
                // The stub returns a 4×4 bitmap, so captureScreen has pixels without any
                // rendering.
                return new TextureView(context) {
                    public Bitmap getBitmap() { return Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888); }
                };
            }
        };
        VideoPlayerUtil.ICaptureCallBack callBack = new VideoPlayerUtil.ICaptureCallBack() {
            public void onSuccess(String path) { calls.add(path); }
            public void onFaild() { calls.add("failed"); }
        };
        player.captureScreen(callBack);
        // The path is read right after the call, so the callback is expected to run before
        // captureScreen returns.
        File png = new File(calls.get(0));
        assertEquals(0x89, new FileInputStream(png).read()); // PNG signature
        // Deleting the image and then its now-empty folder lets the next line put a plain file at
        // that path, so the second capture cannot write and should call onFaild.
        png.delete();
        png.getParentFile().delete();
        assertTrue(png.getParentFile().createNewFile()); // a file where the folder should be
        player.captureScreen(callBack);
        assertEquals("failed", calls.get(1));
    }

    @Test
    public void playerEventsReachTheListenerAndPortraitViewIsResized() {
        String url = "http://127.0.0.1/v.m3u8";
        // 10000 ms duration with no preparation delay, so preparation finishes within the short
        // idle below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10000, 0));
        final ShadowMediaPlayer[] shadow = new ShadowMediaPlayer[1];
        // Catches the shadow of the player that QiNiuPlayer creates inside itself, so the test can
        // fire its listeners.
        ShadowMediaPlayer.setCreateListener((mp, s) -> shadow[0] = s);
        QiNiuPlayer player = new QiNiuPlayer(context);
        player.setPlayerListener(new VideoPlayerListener() {
            public void prepared() { calls.add("prepared"); }
            public void seekCompleted() { calls.add("seekCompleted"); }
            public void info(String t, int w, int e) { calls.add("info " + t + w + "," + e); }
            public void error(String t, int w, int e) { calls.add("error " + t + w + "," + e); }
            public void completed() { calls.add("completed"); }
            public void buffered(String t, int p) { calls.add("buffered " + t + p); }
        });
        // The layout height is a pixel size; with a measured 360×640 view, the width is expected
        // to become 720 once the URL is set.
        player.setParams(new FrameLayout.LayoutParams(100, 1280));
        player.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        player.setUrl(url);
        idle(10);
        assertEquals(720, player.getLayoutParams().width);
        player.seek(3000);
        // 600 ms covers the 500 ms seek wait, so seekCompleted is reported before the later
        // events.
        idle(600);
        shadow[0].invokeInfoListener(701, 5);
        player.onBufferingUpdate(50);
        shadow[0].invokeCompletionListener();
        shadow[0].invokeErrorListener(1, 2);
        // Events are expected in the order they were fired, each tagged with the QINIU type.
        assertEquals("[prepared, seekCompleted, info QINIU701,5, buffered QINIU50, completed, error QINIU1,0]", calls.toString());
        // a layout height that is no pixel size keeps its width
        player.setParams(new FrameLayout.LayoutParams(100, FrameLayout.LayoutParams.MATCH_PARENT));
        player.setUrl(url);
        idle(10);
        // With MATCH_PARENT as the height the recomputation is skipped and the width of 100 stays.
        assertEquals(100, player.getLayoutParams().width);
    }
}
