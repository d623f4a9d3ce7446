/*
 * Drives MainActivity's column container against a stub server that the whole class shares. Before
 * each launch, tests change the news module configuration in place through reflection. A
 * Robolectric shadow replaces ImageLoaderUtil.loadingImg, so the url each ImageView asks for is
 * recorded in images instead of being loaded. Helpers open the activity and wait until the
 * fragment's pager is visible, find views by class anywhere in the tree, and poll conditions while
 * stepping the main looper. After each test, close restores the api base and the user token and
 * tears down the activity the test opened.
 */
package com.zenbefen.android.factory.column;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.zenbefen.android.factory.*;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.modlistcontainer.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ActionbarSearchLayout;
import com.zenbefen.android.factory.views.HGLActionBar;
import com.zenbefen.android.factory.views.tab.ColumnSortUtil;
import com.zenbefen.android.factory.widget.GuideDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.*;
import java.util.stream.Collectors;

import server.NewsServer;

/** The column container as the app hosts it, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zenbefen.android.factory.util.ui", shadows = ColumnContainerTest.ShadowImageLoader.class)
public class ColumnContainerTest {
    /**
     * Started once for the class. base is its root url, used to restore the api base after a test
     * points the app elsewhere.
     */
    static NewsServer server;
    static String base;
    /**
     * Keyed by ImageView, so a later load into the same view replaces the earlier url. It is
     * static because shadow methods are static, and it is not cleared between tests.
     */
    static final Map<ImageView, String> images = new HashMap<>();
    ActivityController<MainActivity> ctl;
    MainActivity act;
    ModListContainerStyle1Fragment frag;
    ModListContainerStyle1PagerView pager;

    /**
     * Replaces the six-argument loadingImg. The class's package is listed in instrumentedPackages
     * so that Robolectric can swap in this method.
     */
    @Implements(ImageLoaderUtil.class)
    public static class ShadowImageLoader {
        @Implementation
        protected static void loadingImg(Context c, String url, ImageView v, int placeholder, int w, int h) {
            // A null or empty url is recorded as "placeholder" plus the resource id, for example
            // "placeholder0", so tests can tell it apart from a real url.
            images.put(v, url == null || url.isEmpty() ? "placeholder" + placeholder : url);
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = NewsServer.startForApp();
        base = server.base();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void close() {
        // Reset after every test because one test points the base at a closed port and another
        // sets a login token.
        System.setProperty("zenbefen.api.base", base);
        Variable.SETTING_USER_TOKEN = "";
        // JUnit makes a fresh instance for each test, so ctl is null when a test opened nothing.
        if (ctl != null) ctl.pause().stop().destroy();
    }

    /**
     * Writes into the news module's JSON held in the private static modules field of
     * ConfigureUtils. Every segment except the last names a nested object. For example,
     * set("attrs/CompColumnBar/openColumnSort", "1") walks news → attrs → CompColumnBar and puts
     * openColumnSort = "1". A missing segment makes getJSONObject throw. Tests call it before open
     * or relaunch so that the new screen reads the change.
     */
    static void set(String path, Object value) throws Exception {
        Field f = ConfigureUtils.class.getDeclaredField("modules");
        f.setAccessible(true);
        JSONObject o = ((JSONObject) f.get(null)).getJSONObject("news");
        String[] p = path.split("/");
        for (int i = 0; i < p.length - 1; i++) o = o.getJSONObject(p[i]);
        o.put(p[p.length - 1], value);
    }

    static void waitFor(Callable<Boolean> c) throws Exception {
        // Checks c before any idling, so a condition that is already true returns at once.
        // Otherwise it idles 50 ms of virtual time and sleeps 10 ms of real time per round, and
        // fails with "timed out" after 10 s.
        for (long end = System.currentTimeMillis() + 10000; !c.call(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Depth-first with the parent before its children, so get(0) is the topmost match. Visibility
     * is ignored.
     */
    static <T extends View> List<T> all(View v, Class<T> c) {
        List<T> out = new ArrayList<>();
        if (c.isInstance(v)) out.add(c.cast(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i), c));
        return out;
    }

    static List<String> texts(View v) {
        // Includes hidden and empty TextViews, in tree order.
        return all(v, TextView.class).stream().map(t -> t.getText().toString()).collect(Collectors.toList());
    }

    void open() throws Exception {
        ctl = Robolectric.buildActivity(MainActivity.class).setup();
        act = ctl.get();
        shown();
    }

    void shown() throws Exception {
        // The assignments inside the lambda leave frag and pager set for the test once the
        // fragment is attached and its first pager view is visible.
        waitFor(() -> (frag = (ModListContainerStyle1Fragment) act.getFragmentManager().findFragmentById(R.id.main_fragment_container)) != null
                && (pager = all(frag.getView(), ModListContainerStyle1PagerView.class).get(0)).getVisibility() == VISIBLE);
    }

    void relaunch() throws Exception {
        ctl.pause().stop().destroy();
        open();
    }

    static void post(String sign, String action, Object o) {
        EventUtil.getInstance().post(sign, action, o);
        // The post is followed by running whatever the handlers queued on the main looper, so the
        // effects are visible when this method returns.
        ShadowLooper.idleMainLooper();
    }

    List<String> tabs() {
        // The first HorizontalScrollView in the pager is the tab strip, and its TextViews give the
        // tab names in order.
        return texts(all(pager, HorizontalScrollView.class).get(0));
    }

    HGLActionBar bar() {
        return all(frag.getView(), HGLActionBar.class).get(0);
    }

    ListView list(String columnId) throws Exception {
        ListView[] found = new ListView[1];
        waitFor(() -> {
            // Several page lists can exist at once. The last one whose first row has this
            // column_id wins, and the wait lasts until such a list has rows.
            for (ListView l : all(pager.getViewPager(), ListView.class))
                if (l.getCount() > 0 && columnId.equals(((JSONObject) l.getItemAtPosition(0)).optString("column_id"))) found[0] = l;
            return found[0] != null;
        });
        return found[0];
    }

    Intent started() {
        // getNextStartedActivity removes the intent it returns, so each call sees a newer one, or
        // null if there is none.
        return shadowOf(act).getNextStartedActivity();
    }

    String startedScreen() {
        return started().getComponent().getClassName();
    }

    @Test
    public void columnsShowTheirNewsAndARowOpensTheDetail() throws Exception {
        open();
        // The four tabs come from the stub server's news columns in its order; the first page is
        // column 1.
        assertEquals(Arrays.asList("要闻", "科技", "体育", "杭州"), tabs());
        ListView list = list("1");
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = started();
        assertEquals("com.zenbefen.android.factory.NewsDetailActivity", detail.getComponent().getClassName());
        // Clicking row 0 opens the detail screen with that row's id inside the "extra" bundle.
        assertEquals(((JSONObject) list.getItemAtPosition(0)).optString("id"), detail.getBundleExtra("extra").getString("id"));
        // Index 1 is column 2, whose list must load in turn.
        pager.setCurrentIndex(1);
        list("2");
    }

    @Test
    public void theSortPanelReordersAndKeepsTheOrder() throws Exception {
        set("attrs/CompColumnBar/openColumnSort", "1");
        open();
        for (int i : new int[]{4, 8, 10}) all(pager.getCompColumnBarBase(), TextView.class).get(i).performClick(); // sort, 体育 up, done
        // 体育 moves up one place past 科技. The same order after relaunch shows that it was
        // persisted.
        assertEquals(Arrays.asList("要闻", "体育", "科技", "杭州"), tabs());
        relaunch();
        assertEquals(Arrays.asList("要闻", "体育", "科技", "杭州"), tabs());
    }

    @Test
    public void sortOrderPutsSavedColumnsFirstAndAppendsNewOnes() {
        ColumnSortUtil sort = new ColumnSortUtil(Util.getFinalDb(), "sortrule");
        List<TagBean> tags = new ArrayList<>();
        for (String id : new String[]{"1", "2", "3", "4"}) {
            TagBean t = new TagBean();
            t.setId(id);
            tags.add(t);
        }
        sort.saveSortList(Arrays.asList(tags.get(2), tags.get(0)), "");
        // The saved order is 3, 1. Mode 1 puts saved ids first and appends the rest in input
        // order, giving 3, 1, 2, 4. Mode 0 returns the input list object itself.
        assertEquals(Arrays.asList(tags.get(2), tags.get(0), tags.get(1), tags.get(3)), sort.getComparedList2(tags, 1, null, ""));
        assertSame(tags, sort.getComparedList2(tags, 0, null, ""));
    }

    @Test
    public void oneColumnHidesTheTabBarAndNoneGivesTheDefaultTag() throws Exception {
        set("api/column_url", "columns?module=none");
        open();
        // The stub gives a single column, 11, for module=none, and a single column hides the tab
        // bar.
        assertEquals(GONE, pager.getCompColumnBarBase().getVisibility());
        list("11");
        set("api/local_column", "");
        // With local_column also blank there are no columns, so the container falls back to one
        // default tag, 新闻, whose list is column 1.
        relaunch();
        assertEquals(GONE, pager.getCompColumnBarBase().getVisibility());
        assertEquals(Arrays.asList("新闻"), tabs());
        list("1");
    }

    @Test
    public void aFailedColumnListShowsRetryWhichLoads() throws Exception {
        // Connections to port 1 on localhost are refused, so the column request fails and the
        // retry text appears.
        System.setProperty("zenbefen.api.base", "http://127.0.0.1:1/");
        ctl = Robolectric.buildActivity(MainActivity.class).setup();
        act = ctl.get();
        TextView[] retry = new TextView[1];
        waitFor(() -> (retry[0] = all(act.getWindow().getDecorView(), TextView.class).stream()
                .filter(t -> t.getVisibility() == VISIBLE && t.getText().toString().equals("加载失败，点击重试")).findFirst().orElse(null)) != null);
        // Restoring the base before the click lets the retry reach the stub and load all four
        // tabs.
        System.setProperty("zenbefen.api.base", base);
        retry[0].performClick();
        shown();
        assertEquals(4, tabs().size());
    }

    @Test
    public void theSearchBoxIsCenteredOrMenu8() throws Exception {
        set("attrs/searchCentered", "1");
        open();
        // With a centered search box, tapping the title opens the search screen.
        bar().getTitleView().performClick();
        assertEquals(ModSearchStyle1Activity.class.getName(), startedScreen());
        set("attrs/searchCentered", "0");
        relaunch();
        // Without it, the search box is menu 8 of the action bar and opens the same screen.
        assertTrue(bar().getMenu(8) instanceof ActionbarSearchLayout);
        bar().getMenu(8).performClick();
        assertEquals(ModSearchStyle1Activity.class.getName(), startedScreen());
    }

    @Test
    public void theCityTextAndLogoFollowTheAreaListTheCacheAndTheCityEvent() throws Exception {
        set("attrs/isShowChangeCity", "1");
        set("attrs/isShowCityLogo", "1");
        // put uses apply, but the value is readable in memory at once, before open reads it.
        SharedPreferenceService sp = SharedPreferenceService.getInstance(RuntimeEnvironment.getApplication());
        sp.put("location_city_logo_url", "杭州:http://x/hz.png"); // three parts: skipped
        open();
        assertTrue(texts(bar().getLayout_left()).contains("杭州"));
        // The malformed cached entry is ignored, so the title image comes from the stub's area
        // list under base + "img/".
        waitFor(() -> images.get(bar().getTitleView()).startsWith(base + "img/"));
        sp.put("location_city_logo_url", "南京:nj.png");
        // The city event renames the left text and a tab. It also takes the logo from the cached
        // two-part entry, which gives the bare "nj.png".
        post("fresh_column_name_sign", "fresh_column_name", "南京");
        assertTrue(texts(bar().getLayout_left()).contains("南京"));
        assertTrue(tabs().contains("南京"));
        assertEquals("nj.png", images.get(bar().getTitleView()));
    }

    @Test
    public void thePointsEntryAsksLoginOrShowsPoints() throws Exception {
        set("attrs/showJifenModuleSign", "jifen");
        open();
        // While logged out, menu 2002 shows 登录 and opens the login screen.
        assertTrue(texts(bar().getMenu(2002)).contains("登录"));
        bar().getMenu(2002).performClick();
        assertEquals(LoginActivity.class.getName(), startedScreen());
        Variable.SETTING_USER_TOKEN = "token";
        Variable.GOLD_OR_JIFEN = "88";
        // A pause and resume makes the menu pick up the new token and the points value 88.
        ctl.pause().resume();
        assertTrue(texts(bar().getMenu(2002)).contains("88"));
    }

    @Test
    public void theLanguageMenuOpensARowsLink() throws Exception {
        set("attrs/navRightAction", "menu");
        set("attrs/other_language", "[{\"type\":\"Mongolian\",\"link\":\"http://mn/\"},{\"type\":\"zh\",\"name\":\"中文\",\"link\":\"http://zh/\"}]");
        open();
        // With navRightAction set to menu, menu 1 opens a popup with one row per other_language
        // entry.
        bar().getMenu(1).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView rv = (RecyclerView) popup.getContentView();
        // A RecyclerView creates its rows during layout, so the popup content is laid out by hand
        // before rows are read.
        rv.measure(0, 0);
        rv.layout(0, 0, 400, 800);
        TextView mongolian = all(rv.getChildAt(0), TextView.class).get(0);
        // The Mongolian row shows vertical text: it is rotated 90° and is 83dp high.
        assertEquals(90f, mongolian.getRotation(), 0);
        assertEquals(Util.dip2px(83), mongolian.getHeight());
        assertEquals("中文", texts(rv.getChildAt(1)).get(0));
        rv.getChildAt(1).performClick();
        // Clicking a row starts its link and closes the popup.
        assertEquals("http://zh/", started().getDataString());
        assertFalse(popup.isShowing());
    }

    @Test
    public void theFloatingButtonOpensItsLink() throws Exception {
        set("attrs/suspensionButtonOutLink", "http://float/");
        open();
        ViewGroup content = (ViewGroup) pager.getParent();
        // The floating button is the last child of the pager's parent.
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertEquals("http://float/", started().getDataString());
    }

    @Test
    public void aNotificationShowsOnlyForItsColumn() throws Exception {
        set("attrs/isSuspendUpdate", "1");
        open();
        View[] button = new View[1];
        // The notification strip appears together with a dialog that holds an ImageView, and that
        // dialog is dismissed here.
        waitFor(() -> (button[0] = frag.getView().findViewById(R.id.list_container_button)) != null);
        notifyDialogs().get(0).dismiss();
        View layout = (View) button[0].getParent();
        assertEquals(VISIBLE, layout.getVisibility());
        pager.setCurrentIndex(1);
        // Column 2 sends its own notify request, and the strip must then hide. Back on column 1 it
        // returns without a second dialog.
        waitFor(() -> server.received("notify").stream().anyMatch(p -> "2".equals(p.get("column_id"))) && layout.getVisibility() == GONE);
        pager.setCurrentIndex(0);
        waitFor(() -> layout.getVisibility() == VISIBLE);
        assertEquals(1, notifyDialogs().size());
        layout.findViewById(R.id.list_container_button_close).performClick();
        assertEquals(GONE, layout.getVisibility());
    }

    static List<Dialog> notifyDialogs() {
        // getShownDialogs keeps dismissed dialogs too, so this counts every notice dialog shown
        // during the test.
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog && shadowOf((AlertDialog) d).getView() instanceof ImageView).collect(Collectors.toList());
    }

    @Test
    public void videoFullscreenHidesTheBarsAndStopsSwiping() throws Exception {
        open();
        // Payload 2 enters fullscreen: both bars are hidden and the pager refuses touches. Payload
        // 1 restores them.
        post("video_play_sign", "video_play_action", 2);
        assertEquals(GONE, bar().getVisibility());
        assertEquals(GONE, pager.getCompColumnBarBase().getVisibility());
        // A false return from onTouchEvent shows that the pager no longer handles swipes.
        assertFalse(pager.getViewPager().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        post("video_play_sign", "video_play_action", 1);
        assertEquals(VISIBLE, bar().getVisibility());
        assertTrue(pager.getViewPager().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
    }

    @Test
    public void bundlesAndEventsSwitchTabsAndBackLeavesFromTheFirst() throws Exception {
        open();
        Bundle b = new Bundle();
        b.putString("change_position", "2");
        // change_position is a tab index. column_id selects that column's tab, so 2 gives index 1.
        // The private method takes an int selectedPosition.
        frag.setDynamicBundle(b);
        assertEquals(2, pager.getCurrentIndex());
        b.clear();
        b.putString("column_id", "2");
        frag.setDynamicBundle(b);
        assertEquals(1, pager.getCurrentIndex());
        b.clear();
        b.putInt("selectedPosition", 2);
        Method m = ModListContainerStyle1Fragment.class.getDeclaredMethod("dynamicChangeTabWithBundle", Bundle.class);
        m.setAccessible(true);
        m.invoke(frag, b);
        assertEquals(2, pager.getCurrentIndex());
        // changetabTolocal with an empty sign selects index 3.
        post("", "changetabTolocal", null);
        assertEquals(3, pager.getCurrentIndex());
        // Back on a later tab does not finish the activity; only back on tab 0 does.
        act.onBackPressed();
        assertFalse(act.isFinishing());
        pager.setCurrentIndex(0);
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }

    @Test
    public void theGuideShowsOnTheFirstLaunchOnly() throws Exception {
        set("attrs/moduleGuideFirstShow", "1");
        open();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof GuideDialog).count());
        relaunch();
        // Shown dialogs accumulate over the whole test, so a count still at 1 after relaunch means
        // the second launch showed no guide.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof GuideDialog).count());
    }
}
