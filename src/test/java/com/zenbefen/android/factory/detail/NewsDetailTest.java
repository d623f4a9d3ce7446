/*
 * Exercises the news detail screen against a stub server. Each test opens a detail through the
 * same route a list row uses. It then taps the bottom bar, the share panel and the page's
 * JavaScript interfaces, and checks what the web view was given, what the server received and what
 * was stored locally. Every opened controller goes into opened and is destroyed after the test.
 * Loading is asynchronous, so await polls the condition with the main looper idled between checks.
 */
package com.zenbefen.android.factory.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.CommentActivity;
import com.zenbefen.android.factory.NewsDetailActivity;
import com.zenbefen.android.factory.NewsDetailSimpleBaseActivity;
import com.zenbefen.android.factory.ShareActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.simpleutil.NewsDetailBridgeUtil;
import com.zenbefen.android.factory.util.BrightnessPopWindow;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {
    private static NewsServer server;
    private static String base;
    private static final List<ActivityController<NewsDetailActivity>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = NewsServer.startForApp();
        base = server.base();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Closes the details a test opened, so that they leave the event bus. */
    @After
    public void closeDetails() {
        for (ActivityController<NewsDetailActivity> c : opened) {
            c.pause().stop().destroy();
        }
        opened.clear();
    }

    /** Opens the detail by the route a list row uses and lets the page finish loading. */
    private static NewsDetailActivity open(String id) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Go2Util turns a "news" link carrying the id into an intent. The shadow application
        // records that intent instead of starting it, and Robolectric builds the activity from it.
        Go2Util.goTo(app, Go2Util.join("news", "", Collections.singletonMap("id", id)), "", "", null);
        ActivityController<NewsDetailActivity> c = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        opened.add(c);
        NewsDetailActivity a = c.get();
        ShadowWebView web = shadowOf(web(a));
        // The detail fills its template through loadDataWithBaseURL once the data arrives.
        // onPageFinished is then called by hand, since the shadow web view runs no page.
        await(() -> web.getLastLoadDataWithBaseURL() != null);
        web.getWebViewClient().onPageFinished(web(a), "");
        return a;
    }

    private static WebView web(Activity a) {
        return a.findViewById(R.id.news_detail_webview);
    }

    private static String lastUrl(Activity a) {
        // String.valueOf yields "null" when nothing has been loaded yet, so the matches and
        // startsWith checks simply fail.
        return String.valueOf(shadowOf(web(a)).getLastLoadedUrl());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void await(BooleanSupplier done) throws Exception {
        // Up to 250 rounds of idling plus 20 ms sleeps, about 5 s of real time, before the final
        // assert.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * A TextView with exactly this text counts only if it is shown; a hidden match does not end
     * the search, so a shown one elsewhere still counts.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.isShown();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the action bar's "more" menu. */
    private static void more(Activity a) {
        // The more menu is found by its view tag, the Integer 11.
        a.getWindow().getDecorView().findViewWithTag(11).performClick();
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Takes the next started intent, checks its target class, and builds that screen while the
        // detail stays open.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void detailIsRenderedIntoTemplateWithTitleClicksAndComments() throws Exception {
        NewsDetailActivity a = open("1");
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(web(a)).getLastLoadDataWithBaseURL();
        // The page is the filled template: its base is the asset folder, the content HTML is
        // inserted, render receives the detail JSON, and no {## or {appFontSize} placeholder is
        // left.
        assertEquals("file:///android_asset/newstemplate", page.baseUrl);
        assertTrue(page.data.contains("<div id=\"content\"><p>新区规划今天公布。</p>"));
        assertTrue(page.data.contains("render({\"detail\":{\"id\":\"1\""));
        assertTrue(page.data.contains("name=\"viewport\""));
        assertFalse(page.data.contains("{##") || page.data.contains("{appFontSize}"));
        assertTrue(shows(a.getWindow().getDecorView(), "要闻"));
        // Opening reports a click, and the count returns into the page through setClickNum.
        await(() -> lastUrl(a).matches("javascript:setClickNum\\(\\d+\\)"));
        assertEquals("1", server.received("click").get(0).get("id"));
        // The stub's comment count of 2 fills the bottom bar.
        await(() -> text(a, R.id.detail_bottom_comment_num).equals("评论 2"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.news_detail_bottom).getVisibility());

        NewsDetailActivity closed = open("8");
        // The stub's detail 8 gives a detail whose bottom bar is hidden.
        assertEquals(View.GONE, closed.findViewById(R.id.news_detail_bottom).getVisibility());
    }

    @Test
    public void favouriteTogglesIsSavedAndFoundOnResume() throws Exception {
        NewsDetailActivity a = open("4");
        a.findViewById(R.id.detail_bottom_favor).performClick();
        assertEquals("已收藏", text(a, R.id.detail_bottom_favor));
        // The favorite is stored in the local table favorite under its id, and reopening the same
        // id reads it back.
        assertNotNull(Util.getFinalDb().find("favorite", "4"));
        NewsDetailActivity again = open("4");
        assertEquals("已收藏", text(again, R.id.detail_bottom_favor));
        again.findViewById(R.id.detail_bottom_favor).performClick();
        assertEquals("收藏", text(again, R.id.detail_bottom_favor));
        assertNull(Util.getFinalDb().find("favorite", "4"));
    }

    @Test
    public void supportRaisesTheCountOnceAndKeepsTheLargerCount() throws Exception {
        NewsDetailActivity a = open("9");
        assertEquals("赞 5", text(a, R.id.detail_bottom_support));
        a.findViewById(R.id.detail_bottom_support).performClick();
        a.findViewById(R.id.detail_bottom_support).performClick();
        // Detail 9 starts at 5 praises. Two taps give 6 and save 6 locally under news_9.
        assertEquals("赞 6", text(a, R.id.detail_bottom_support));
        assertEquals("6", Util.find(Util.getFinalDb(), DBPraiseBean.class, "news_9").getPraiseNum());
        // The second tap sends nothing, so the server gets exactly one praise request.
        await(() -> server.received("praise").size() == 1);

        // A local count of 40 saved before opening is shown, and a tap leaves it at 40.
        Util.save(Util.getFinalDb(), DBPraiseBean.class, "40", "news_10");
        NewsDetailActivity local = open("10");
        assertEquals("赞 40", text(local, R.id.detail_bottom_support));
        local.findViewById(R.id.detail_bottom_support).performClick();
        assertEquals("赞 40", text(local, R.id.detail_bottom_support));
    }

    @Test
    public void likeSendsTheQuickCommentWhenLoggedIn() throws Exception {
        // A non-empty token counts as logged in; the finally block resets it so other tests run
        // logged out.
        Variable.SETTING_USER_TOKEN = "token";
        try {
            NewsDetailActivity a = open("11");
            a.findViewById(R.id.detail_bottom_like).performClick();
            assertEquals("javascript:newsZanStatus()", lastUrl(a));
            await(() -> server.received("quick_comment").size() == 1);
            assertEquals("赞", server.received("quick_comment").get(0).get("content"));
            ((NewsDetailBridgeUtil.Handlers) shadowOf(web(a)).getJavascriptInterface("bridge")).like();
            ShadowLooper.idleMainLooper();
            assertEquals(1, server.received("quick_comment").size());
        } finally {
            Variable.SETTING_USER_TOKEN = "";
        }
    }

    @Test
    public void shareNightModeIsSavedAndRestored() throws Exception {
        NewsDetailActivity a = open("2");
        more(a);
        ShareActivity share = next(a, ShareActivity.class);
        assertTrue(shows(share.getWindow().getDecorView(), "亮度"));
        share.findViewById(R.id.share_night).performClick();
        // Night mode closes the share screen, switches the page through JavaScript and stores "1"
        // under myStyleUrl. The next detail then renders its body with the nightStyle class.
        assertTrue(share.isFinishing());
        assertEquals("javascript:setNightStyle(true)", lastUrl(a));
        assertEquals("1", Util.find(Util.getFinalDb(), DBDetailBean.class, "myStyleUrl").getData());
        NewsDetailActivity again = open("2");
        assertTrue(shadowOf(web(again)).getLastLoadDataWithBaseURL().data.contains("<body class=\"nightStyle\">"));
    }

    @Test
    public void shareFontBrightnessCollectAndSystemShare() throws Exception {
        NewsDetailActivity a = open("1");
        more(a);
        next(a, ShareActivity.class).findViewById(R.id.share_font).performClick();
        PopupWindow font = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(font.isShowing());
        ((LinearLayout) font.getContentView()).getChildAt(3).performClick();
        // The fourth size option sets text zoom 130 and stores the size index 3, which the next
        // detail opened also uses.
        assertEquals(130, web(a).getSettings().getTextZoom());
        assertEquals(3, (int) SharedPreferenceService.getInstance(a).get("myFontUrl", 1));
        assertEquals(130, web(open("2")).getSettings().getTextZoom());

        more(a);
        next(a, ShareActivity.class).findViewById(R.id.share_brightness).performClick();
        // The brightness button opens a BrightnessPopWindow.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof BrightnessPopWindow);

        more(a);
        next(a, ShareActivity.class).findViewById(R.id.share_collect).performClick();
        // Collect on the share panel marks the detail's favor button, like tapping it.
        assertEquals("已收藏", text(a, R.id.detail_bottom_favor));

        more(a);
        ShareActivity share = next(a, ShareActivity.class);
        share.findViewById(R.id.share_system).performClick();
        // The started intent carries the ACTION_SEND inside EXTRA_INTENT, as a chooser does. The
        // shared text is the title, a space and the detail's url.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("城市新区规划公布 " + base + "news/1.html", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void commentIsStoredAndTheDetailReloadsComments() throws Exception {
        NewsDetailActivity a = open("2");
        a.findViewById(R.id.detail_bottom_comment).performClick();
        CommentActivity comment = next(a, CommentActivity.class);
        ((EditText) comment.findViewById(R.id.comment_edit)).setText("写得好");
        comment.findViewById(R.id.comment_send).performClick();
        // Sending posts the comment to the stub and then finishes the comment screen.
        await(comment::isFinishing);
        assertEquals("写得好", server.received("comment_create").get(0).get("content"));
        // The detail asks the page for new comments. Calling the bridge's loadComments fetches
        // them and pushes them in through showComments.
        assertEquals("javascript:getNewComment()", lastUrl(a));
        ((NewsDetailBridgeUtil.Handlers) shadowOf(web(a)).getJavascriptInterface("bridge")).loadComments();
        await(() -> lastUrl(a).startsWith("javascript:showComments([{") && lastUrl(a).contains("写得好"));
    }

    @Test
    public void jsLinksReportTheAdOpenVotesAndLoadedImages() throws Exception {
        NewsDetailActivity a = open("1");
        NewsDetailSimpleBaseActivity.NewsDetailJsInterface js = (NewsDetailSimpleBaseActivity.NewsDetailJsInterface) shadowOf(web(a)).getJavascriptInterface("news");
        js.goToLink(base + "ad.html");
        // goToLink opens the url, and the stub then receives an ad report with id 9 and type ad.
        assertEquals(base + "ad.html", shadowOf(a).getNextStartedActivity().getDataString());
        await(() -> server.received("report").stream().anyMatch(r -> "9".equals(r.get("id")) && "ad".equals(r.get("type"))));
        js.submitVote("3");
        // Voting is not available here, so it only shows the no_module_tip toast.
        assertEquals(a.getString(R.string.no_module_tip), ShadowToast.getTextOfLatestToast());

        NewsDetailActivity pics = open("3");
        await(() -> lastUrl(pics).startsWith("javascript:showPic"));
        await(() -> server.received("img/m1.png").size() == 1 && server.received("img/m2.png").size() == 1);
        // Detail 3 shows its images through showPic after both are downloaded. The sleep and idle
        // let the remaining callbacks finish before openImageUrl starts the image's url.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        ((NewsDetailSimpleBaseActivity.NewsDetailJsInterface) shadowOf(web(pics)).getJavascriptInterface("news")).openImageUrl(base + "img/m1.png", 0);
        assertEquals(base + "img/m1.png", shadowOf(pics).getNextStartedActivity().getDataString());
    }

    @Test
    public void backKeyAndBottomBackLeaveTheDetail() throws Exception {
        NewsDetailActivity a = open("1");
        // Both the back key and the bottom back button finish the detail.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        NewsDetailActivity b = open("1");
        b.findViewById(R.id.detail_bottom_back).performClick();
        assertTrue(b.isFinishing());
    }
}
