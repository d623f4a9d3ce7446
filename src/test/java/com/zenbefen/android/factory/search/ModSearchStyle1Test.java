/*
 * Runs the ModSearchStyle1 search screen against a local NewsServer and checks the rows that
 * SearchResultAdapter builds. open() starts the screen through its Go2Util route with a keyword,
 * and waitFor() polls until the first result title contains the word, so every step waits for the
 * server's reply. Some tests switch row layouts or share-link forms by writing into the loaded
 * module settings through reflection or into static Variable fields. Rows are inflated with the
 * adapter's getView rather than read from the laid-out ListView.
 */
package com.zenbefen.android.factory.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.ModSearchStyle1Activity;
import com.zenbefen.android.factory.adapter.SearchResultAdapter;
import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import server.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class ModSearchStyle1Test {
    /**
     * Static and shared by all tests in the class; the report test counts the requests it has
     * received.
     */
    private static NewsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = NewsServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Opens the search screen by its route with a keyword, as the column container's search box does. */
    private ModSearchStyle1Activity open(String keyword) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        Go2Util.goTo(app, "search/ModSearchStyle1", "", "", bundle);
        // The route starts an intent that the shadow application records; it is then built into an
        // activity and run to resume by setup().
        Intent intent = shadowOf(app).getNextStartedActivity();
        ModSearchStyle1Activity activity = Robolectric.buildActivity(ModSearchStyle1Activity.class, intent).setup().get();
        waitFor(activity, keyword);
        return activity;
    }

    /**
     * Polls up to 200 rounds of 25 ms (about 5 s), idling the main looper each round; the first
     * title must contain the word, so results left from an earlier keyword don't count. With no
     * match it throws AssertionError.
     */
    private static void waitFor(ModSearchStyle1Activity activity, String word) throws Exception {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (adapter(activity).getCount() > 0 && ((SearchResultBean) adapter(activity).getItem(0)).getTitle().contains(word)) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no results for " + word);
    }

    /** Sets the search module's attrs/listStyle to "1" in the loaded settings. */
    private static void useListStyle1() throws Exception {
        // modules is a private static field, so it is read with a null receiver after
        // setAccessible.
        Field modules = ConfigureUtils.class.getDeclaredField("modules");
        modules.setAccessible(true);
        ((JSONObject) modules.get(null)).getJSONObject("search").getJSONObject("attrs").put("listStyle", "1");
    }

    /** Types a keyword into the box and presses the search button. */
    private static void type(ModSearchStyle1Activity activity, String word) throws Exception {
        ((TextView) activity.findViewById(R.id.search_edit)).setText(word);
        // Clicking the button after setText runs the search for the new word; waitFor then blocks
        // until its results arrive.
        activity.findViewById(R.id.search_btn).performClick();
        waitFor(activity, word);
    }

    private static SearchResultAdapter adapter(ModSearchStyle1Activity activity) {
        return (SearchResultAdapter) ((ListView) activity.findViewById(R.id.search_list)).getAdapter();
    }

    private static View row(ModSearchStyle1Activity activity, int position) {
        // With no convertView, each call inflates a fresh row from the adapter's current data.
        return adapter(activity).getView(position, null, null);
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }

    @Test
    public void keywordListsMatchesHighlightedInListStyle0() throws Exception {
        ModSearchStyle1Activity activity = open("新");
        View first = row(activity, 0);
        Spanned title = (Spanned) text(first, R.id.search_result_title_tv);
        assertEquals("城市新区规划公布", title.toString());
        // The first colour span starts at index 2, where the keyword occurs in the title, and its
        // colour is given as an opaque ARGB value.
        ForegroundColorSpan span = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals(2, title.getSpanStart(span));
        assertEquals(0xfff44336, span.getForegroundColor());
        assertEquals("要闻", text(first, R.id.search_result_brief_tv).toString());
        assertTrue(text(first, R.id.search_result_time_tv).toString().matches("2023/11/1[45]"));
        // The top-line mark is expected on the first row but not on the second.
        assertEquals(View.VISIBLE, first.findViewById(R.id.search_result_topline).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.search_result_image).getVisibility());
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.search_result_topline).getVisibility());
        // Item 4 has id "8", and its row is expected to hide the image.
        assertEquals("8", ((SearchResultBean) adapter(activity).getItem(4)).getId());
        assertEquals(View.GONE, row(activity, 4).findViewById(R.id.search_result_image).getVisibility());
    }

    @Test
    public void listStyle1ShowsVodAndSpecialMarksAndIgnoresBareRows() throws Exception {
        // Set before open(), so the adapter is created with list style 1.
        useListStyle1();
        ModSearchStyle1Activity activity = open("专题");
        View special = row(activity, 0);
        // A special item shows the mark icon and hides the click count.
        assertEquals(View.VISIBLE, special.findViewById(R.id.left_mark_icon).getVisibility());
        assertEquals(View.GONE, special.findViewById(R.id.left_click_num_tv).getVisibility());

        type(activity, "视频");
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.history_play_img).getVisibility());

        type(activity, "芯片");
        View bare = row(activity, 0);
        // A row without index content hides index_layout, and tapping it starts nothing.
        assertEquals(View.GONE, bare.findViewById(R.id.index_layout).getVisibility());
        bare.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tappingRowOpensContentAndReportsHttpOutlinks() throws Exception {
        ModSearchStyle1Activity activity = open("新区");
        row(activity, 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zenbefen.android.factory.NewsDetailActivity", detail.getComponent().getClassName());
        // The detail intent carries the item's content_fromid inside the "extra" bundle.
        assertEquals("5001", detail.getBundleExtra("extra").getString("content_fromid"));

        type(activity, "开源");
        // The count is taken before the tap, so only the report caused by this tap is checked.
        int before = server.received("report").size();
        row(activity, 0).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().endsWith("/page/7.html"));
        // The report is sent in the background, so it polls up to 200 rounds of 25 ms for the
        // count to grow; the new entry at index before should carry id "7".
        for (int i = 0; i < 200 && server.received("report").size() == before; i++) {
            Thread.sleep(25);
        }
        assertEquals("7", server.received("report").get(before).get("id"));
    }

    @Test
    public void moreOpensShareScreenWithShareBundle() throws Exception {
        useListStyle1();
        ModSearchStyle1Activity activity = open("马拉松");
        row(activity, 0).findViewById(R.id.action_more).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zenbefen.android.factory.ShareActivity", share.getComponent().getClassName());
        Bundle extra = share.getBundleExtra("extra");
        // The share link ends with an empty _hgOutLink value followed by the item id.
        assertTrue(extra.getString("content_url").endsWith("/news/9.html?_hgOutLink=&id=9"));
        assertTrue(extra.getString("title").contains("马拉松"));
    }

    @Test
    public void shareLinkFormsIntegerRuleAndImageSizes() throws Exception {
        ModSearchStyle1Activity activity = open("新");
        SearchResultAdapter adapter = adapter(activity);
        SearchResultBean bean = new SearchResultBean();
        bean.setId("5");
        bean.setTitle("t");
        bean.setContent_url("http://h/a?x=1");
        // The URL already has a query, so the parameters are joined with "&"; the next case has
        // none and starts with "?".
        assertEquals("http://h/a?x=1&_hgOutLink=o&id=5", adapter.getShareBundle(bean, "o", false).getString("content_url"));
        bean.setContent_url("http://h/a");
        assertEquals("http://h/a?_hgOutLink=o&id=5", adapter.getShareBundle(bean, "o", true).getString("content_url"));
        // With SHARE_Default_Link set, the link is built from it plus a fixed page path and the
        // id; the finally block resets the static value.
        Variable.SHARE_Default_Link = "http://s/";
        try {
            assertEquals("http://s/pages/news/index.html?id=5", adapter.getShareBundle(bean, "o", false).getString("content_url"));
        } finally {
            Variable.SHARE_Default_Link = "";
        }
        bean.setTitle("");
        // An empty title yields no share bundle at all.
        assertNull(adapter.getShareBundle(bean, "o", false));

        // Digits with an optional leading minus count as integers; slashes or a decimal point do
        // not.
        assertTrue(adapter.isInteger("1700009000") && adapter.isInteger("-5"));
        assertFalse(adapter.isInteger("2023/11/15") || adapter.isInteger("1.5"));
        bean.setTitle("t");
        bean.setBundle_id("news");
        // The text is not an integer, so it is expected to be shown unchanged; appendData puts it
        // in the last row.
        bean.setPublish_time("昨天");
        adapter.appendData(Collections.singletonList(bean));
        assertEquals("昨天", text(row(activity, adapter.getCount() - 1), R.id.search_result_time_tv).toString());

        // Global list style (0.3 of the width, height = width / 1.4), then the module's own set first.
        View image = row(activity, 0).findViewById(R.id.search_result_image);
        // Worked example: with WIDTH 720 the image is 216 wide and (int)(216 / 1.4f) = 154 high.
        int width = (int) (0.3f * Variable.WIDTH);
        assertEquals(width, image.getLayoutParams().width);
        assertEquals((int) (width / 1.4f), image.getLayoutParams().height);
        Map<String, String> module = new HashMap<>();
        module.put("attrs/_listStyleSet", "{\"imageWidthAsScreenRatio\":\"0.5\"}");
        // A module map with its own _listStyleSet is expected to win over the global style: a
        // ratio of 0.5 gives 360 at WIDTH 720.
        SearchResultAdapter own = new SearchResultAdapter(activity, "search", module);
        own.appendData(Collections.singletonList(bean));
        View ownImage = own.getView(0, null, null).findViewById(R.id.search_result_image);
        assertEquals((int) (0.5f * Variable.WIDTH), ownImage.getLayoutParams().width);
    }
}
