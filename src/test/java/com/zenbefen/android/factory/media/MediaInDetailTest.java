/*
 * Drives the news detail screen against a local NewsServer and checks how the page's JavaScript
 * bridge places media players inside the WebView. open() routes to a news item, waits for the
 * WebView to receive its HTML, fires onPageFinished by hand and keeps the bridge registered as
 * "news", so the tests can call it the way page script would. A create listener stores the newest
 * ShadowMediaPlayer in a one-slot array, which the tests use to read and drive the player. One
 * test covers video placement, fullscreen, orientation and auto-next; the other covers audio
 * played through AudioService, its floating on scroll, a page reload and the one-second tick.
 */
package com.zenbefen.android.factory.media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

import com.zenbefen.android.factory.NewsDetailActivity;
import com.zenbefen.android.factory.NewsDetailSimpleBaseActivity.NewsDetailJsInterface;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.AudioSharedPreference;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.NewAudioViewLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import server.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class MediaInDetailTest {
    /**
     * Started once for the class and shared by both tests; base is the server's root, used to
     * build media URLs.
     */
    private static NewsServer server;
    private static String base;
    /**
     * Kept so rotate() and the lifecycle calls at the end act on the same activity that open()
     * built.
     */
    private ActivityController<NewsDetailActivity> controller;
    private NewsDetailActivity a;
    private NewsDetailJsInterface js;
    private WebView web;
    /**
     * A one-element array so the create-listener lambda can write to it; each new player
     * overwrites the slot.
     */
    private final ShadowMediaPlayer[] media = new ShadowMediaPlayer[1];

    @BeforeClass
    public static void startServer() throws Exception {
        server = NewsServer.startForApp();
        base = server.base();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Needs the class server to be running; it stores the activity, WebView and bridge in fields
     * as well as returning the bridge.
     */
    private NewsDetailJsInterface open(String id) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Go2Util.goTo(app, Go2Util.join("news", "", Collections.singletonMap("id", id)), "", "", null);
        // setup() runs the activity through create, start and resume, so its views exist before
        // findViewById.
        controller = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        a = controller.get();
        web = a.findViewById(R.id.news_detail_webview);
        // Content comes from the server asynchronously, so it polls up to 250 rounds of 20 ms
        // (about 5 s), idling the main looper to run posted callbacks; if nothing loads, the loop
        // just ends and later asserts fail.
        for (int i = 0; i < 250 && shadowOf(web).getLastLoadDataWithBaseURL() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // The shadow WebView does not finish pages by itself, so the page-ready handling is
        // triggered here directly.
        shadowOf(web).getWebViewClient().onPageFinished(web, "");
        // Installed after the page is ready, so media[0] refers to players created by the bridge
        // calls that follow.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> media[0] = shadow);
        return js = (NewsDetailJsInterface) shadowOf(web).getJavascriptInterface("news");
    }

    /**
     * Matches descendants by the text of a string resource and clicks the first; an empty match
     * list throws IndexOutOfBoundsException.
     */
    private static void click(View v, int text) {
        ArrayList<View> found = new ArrayList<>();
        v.findViewsWithText(found, v.getContext().getString(text), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private void rotate(String qualifier) {
        // The qualifier changes the resource configuration; configurationChange() then hands that
        // configuration to the activity held by controller.
        RuntimeEnvironment.setQualifiers(qualifier);
        controller.configurationChange();
    }

    @Test
    public void jsVideoIsPlacedAndPlaysThenFullscreenBackCompletionAndVerticalFull() throws Exception {
        String url = base + "media/a.mp4";
        // Registers a 5000 ms duration with no preparation delay; without media info for this URL
        // the shadow player has nothing to prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // The second value of the comma list becomes the top offset, scaled by Variable.DESITY, as
        // the assertion on p.y checks.
        open("5").getPosition("10,20,400,225", url, "video_1");
        // Idling runs the posted prepare and start, so the player is expected to be STARTED
        // immediately afterwards.
        ShadowLooper.idleMainLooper();
        assertEquals(ShadowMediaPlayer.State.STARTED, media[0].getState());
        VideoPlayerBase v = (VideoPlayerBase) web.getChildAt(0);
        AbsoluteLayout.LayoutParams p = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
        assertEquals((int) (20 * Variable.DESITY), p.y);
        assertEquals(Variable.WIDTH - 2 * p.x + 1, p.width); // clipped to the screen
        // Requesting landscape does not change the configuration here, so the test rotates by
        // itself before checking isFull().
        click(v, R.string.video_full);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        rotate("+land");
        assertTrue(v.isFull());
        click(v, R.string.video_back);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        rotate("+port");
        // After going back and rotating to portrait, the player is expected to return to the
        // clipped width it was first given.
        assertEquals(p.width, v.getLayoutParams().width);
        click(v, R.string.video_full);
        rotate("+land");
        // Completion while fullscreen is expected to ask for portrait again.
        media[0].invokeCompletionListener();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        rotate("+port");
        js.getPosition("0,20,300,400", url, "video_2"); // is_svideo 1: vertical full, left by the back key
        // The same view v is clicked after the second getPosition, so the second placement is
        // expected to reuse the existing player view.
        click(v, R.string.video_full);
        assertTrue(v.isVerticalFull());
        // The back key is handed straight to the activity; it should leave vertical full without
        // finishing the screen.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(v.isVerticalFull() || a.isFinishing());
        // vodPlayAutoNext: completion hides the video and opens the next item of the list
        ArrayList<Bundle> list = new ArrayList<>();
        // The open item is "5", so with this list the next item is "6".
        for (String id : new String[]{"5", "6"}) {
            Bundle b = new Bundle();
            b.putString("id", id);
            list.add(b);
        }
        // Writes into the activity's private bundle and module_data fields, which the next
        // completion is expected to read.
        ReflectionHelpers.<Bundle>getField(a, "bundle").putParcelableArrayList("list", list);
        ReflectionHelpers.<Map<String, String>>getField(a, "module_data").put("attrs/vodPlayAutoNext", "1");
        media[0].invokeCompletionListener();
        assertEquals(View.GONE, v.getVisibility());
        // Go2Util carries the route parameters in a Bundle extra named "extra".
        assertEquals("6", shadowOf(a).getNextStartedActivity().getBundleExtra("extra").getString("id"));
    }

    @Test
    public void jsAudioPlaysThroughServiceAndFloatsPastItsPosition() throws Exception {
        String url = base + "media/a.mp3";
        open("6");
        js.openAudioUrl(url, "", "科技播客第十期", "60");
        js.getAudioPosition("10,100,300,60", url);
        ShadowLooper.idleMainLooper();
        NewAudioViewLayout v = (NewAudioViewLayout) web.getChildAt(0);
        // The newest started service intent is the one for this audio URL.
        List<Intent> started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        // Registered just before the service is built, because the player is expected to be
        // created when the service handles its start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Services are not run by themselves here, so AudioService is built from the captured
        // intent and given a start command with startId 1.
        Robolectric.buildService(AudioService.class, started.get(started.size() - 1)).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        assertTrue(AudioService.playing);
        assertEquals("playing", AudioSharedPreference.getInstance(a).getString(NewAudioViewLayout.AUDIO_STATE, ""));
        // Bottom edge in pixels, each part rounded down on its own: at density 2 this is 200 + 120
        // = 320.
        int bottom = (int) (100 * Variable.DESITY) + (int) (60 * Variable.DESITY);
        // At exactly the bottom edge the view stays in the WebView; one pixel past it moves to the
        // audio container; scrolling back to 0 returns it.
        a.onScrollChanged(bottom, 0);
        assertSame(web, v.getParent());
        a.onScrollChanged(bottom + 1, 0);
        assertSame(a.findViewById(R.id.news_detail_audio_container), v.getParent());
        a.onScrollChanged(0, bottom + 1);
        assertSame(web, v.getParent());
        // a reload while it plays puts the audio back at its position and plays it on
        int starts = shadowOf(a.getApplication()).getAllStartedServices().size();
        shadowOf(web).getWebViewClient().onPageFinished(web, "");
        // Advances the looper clock 500 ms so that delayed re-placement work can run.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(starts + 1, shadowOf(a.getApplication()).getAllStartedServices().size());
        assertSame(web, v.getParent());
        // the audio check ticks every second until the screen closes
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The activity's private handler; message 1 is the tick that the test watches.
        Handler ticks = ReflectionHelpers.getField(a, "newDetailHandler");
        Thread.sleep(1200);
        assertTrue(ticks.hasMessages(1));
        // After destroy, the queue is expected to hold no message 1 once more than a second has
        // passed.
        controller.pause().stop().destroy();
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        Thread.sleep(1200);
        assertFalse(ticks.hasMessages(1));
    }
}
