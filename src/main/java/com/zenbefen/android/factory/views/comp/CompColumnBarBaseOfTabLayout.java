/*
 * Builds a column bar: a horizontally scrolling row of tab labels and a sort button, with a
 * TabSortBaseViewNew panel below that the button opens and closes. setTags rebuilds the labels
 * from a TagBean list, a tap on a label moves the ViewPager, and select colours one label and
 * scrolls it into view. Network calls go through HGLNet to urls from the module's api map. One
 * call fetches the column list for the caller to parse; the other fetches the current column's
 * notification into a ContentNotifyBean. setViewPager must come before any label is tapped, and
 * setTabSort before the panel's done should report back.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ContentNotifyBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.modlistcontainer.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FinalDb;
import com.zenbefen.android.factory.util.ModListContainer1DataUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.views.tab.ColumnSortUtil;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The column bar: a scrolling row of column tabs with the sort button, and the sort panel below
 * it. It also asks the module's api for the columns and for the current column's notification.
 */
public class CompColumnBarBaseOfTabLayout extends LinearLayout {

    public interface IColumnNavigatorListener {
        void success(NavBean mNavBean, String response);

        void error();
    }

    public interface ShowButtonCallback {
        void show(ContentNotifyBean bean);
    }

    /**
     * api_data is the module's "api" entry, parsed once here; it supplies the urls for
     * initNavigatorData keys and for "notify".
     */
    private final Map<String, String> module_data;
    private final Map<String, String> api_data;
    private final boolean actionBarVisible;
    private final LinearLayout tabs;
    private final HorizontalScrollView scrollView;
    private final TextView sortLogo;
    private final TabSortBaseViewNew sortView;
    /**
     * selectedColor comes from the global colorScheme with #f44336 as default; normalColor comes
     * from a resource.
     */
    private final int selectedColor, normalColor;
    /**
     * The child at index i of tabs always shows tags.get(i); setTags keeps the two aligned and
     * updateTitleText depends on it.
     */
    private List<TagBean> tags = new ArrayList<>();
    /**
     * -1 means no column is selected; setTags resets it.
     */
    private int current = -1;
    private ViewPager viewPager;
    private TabSortBaseViewNew.ITabSort tabSort;
    /**
     * The last notification parsed; it is kept even when no callback was given.
     */
    private ContentNotifyBean notifyBean;

    public CompColumnBarBaseOfTabLayout(Context context, Map<String, String> module_data, FinalDb fdb, View actionBar) {
        super(context);
        this.module_data = module_data;
        this.api_data = ConfigureUtils.toMap(module_data.get("api"));
        // The action bar's visibility as the module set it up; video fullscreen restores it.
        this.actionBarVisible = actionBar != null && actionBar.getVisibility() == VISIBLE;
        selectedColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#f44336");
        normalColor = getResources().getColor(R.color.column_tab_text);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.column_bar_bg);
        LinearLayout row = new LinearLayout(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        scrollView.addView(tabs);
        // Zero width with weight 1 gives the scrolling tabs all the width the sort button leaves;
        // both are 40dp high.
        row.addView(scrollView, new LayoutParams(0, Util.dip2px(40), 1));
        // The sort button is built like a tab but always in the selected colour.
        sortLogo = tab(context.getString(R.string.column_sort));
        sortLogo.setTextColor(selectedColor);
        sortLogo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sortView.getVisibility() == VISIBLE) {
                    closeColumnSort();
                } else {
                    // Passes the live tags, the selected tag (null if none) and tabSort, which
                    // stays null until setTabSort.
                    sortView.show(tags, getCurrentTag(), tabSort);
                }
            }
        });
        row.addView(sortLogo, new LayoutParams(LayoutParams.WRAP_CONTENT, Util.dip2px(40)));
        addView(row);
        // The listener above reads sortView only on click, by which time this field is set. Saved
        // order is keyed by the module sign, or by the global subscribeSign when it is non-empty.
        sortView = new TabSortBaseViewNew(context, new ColumnSortUtil(fdb, module_data.get("sign")),
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/subscribeSign", ""));
        addView(sortView);
        // No tags yet, so this hides the sort button until setTags.
        refreshSortLogo();
    }

    private TextView tab(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(15);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(Util.dip2px(12), 0, Util.dip2px(12), 0);
        return tv;
    }

    /**
     * Asks the module api under key for the column list and hands the answer on.
     */
    public void initNavigatorData(Context context, String key, final IColumnNavigatorListener listener) {
        // The listener's success always gets a null NavBean with the raw response; failures reach
        // error without the message.
        HGLNet.getInstance().request(ConfigureUtils.getUrl(api_data, key), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                listener.success(null, response);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                listener.error();
            }
        });
    }

    /**
     * Asks for the notification of the current column and hands it to callback.
     */
    public void requestNotification(final ShowButtonCallback callback) {
        TagBean tag = getCurrentTag();
        // Nothing is sent when no column is selected or the module has no "notify" api.
        if (tag == null || Util.isEmpty(ConfigureUtils.getMultiValue(api_data, "notify", ""))) {
            return;
        }
        String url = ConfigureUtils.getUrl(api_data, "notify");
        // The current column's id is appended to the notify url as column_id.
        HGLNet.getInstance().request(ModListContainer1DataUtil.addParam(url, "column_id", tag.getId()), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // notifyBean is replaced only when the response parses; a missing content
                    // object becomes null. Parse errors are logged, and the callback is not
                    // called.
                    notifyBean = new ContentNotifyBean();
                    notifyBean.setContent(content(obj.optJSONObject("content")));
                    notifyBean.setContent2(content(obj.optJSONObject("content2")));
                    if (callback != null) {
                        callback.show(notifyBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
            }
        });
    }

    /**
     * Asks for the current column's notification and keeps it.
     */
    public void requestNotification() {
        // The result is only stored in notifyBean.
        requestNotification(null);
    }

    /**
     * optString gives "" for a missing key, so each field is non-null.
     */
    private static ContentNotifyBean.ContentBean content(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        ContentNotifyBean.ContentBean bean = new ContentNotifyBean.ContentBean();
        bean.setOutlink(obj.optString("outlink"));
        bean.setColumn_id(obj.optString("column_id"));
        bean.setIndex_pic(obj.optString("index_pic"));
        return bean;
    }

    /**
     * The sort button shows when the module sorts its columns and there is more than one.
     */
    public void refreshSortLogo() {
        // Any non-zero openColumnSort turns sorting on; with it on, three tags show the button and
        // one tag hides it.
        boolean sort = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort", 0) != 0;
        Util.setVisibility(sortLogo, sort && tags.size() > 1 ? VISIBLE : GONE);
    }

    public void closeColumnSort() {
        Util.setVisibility(sortView, GONE);
    }

    /**
     * Renames the local (city) column.
     */
    public void updateTitleText(String title) {
        // Each tag whose link contains localColumn=1 is renamed, both in tags and in the label at
        // the same index.
        for (int i = 0; i < tags.size(); i++) {
            String link = tags.get(i).getLinkUrl();
            if (link != null && link.contains("localColumn=1")) {
                tags.get(i).setName(title);
                ((TextView) tabs.getChildAt(i)).setText(title);
            }
        }
    }

    public boolean getActionBarVisibility() {
        return actionBarVisible;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setTabSort(TabSortBaseViewNew.ITabSort tabSort) {
        this.tabSort = tabSort;
    }

    public void setTags(List<TagBean> list) {
        // The list is stored as given, not copied; the labels are built from it once.
        tags = list;
        // Clears the selection, so no label is coloured until select is called.
        current = -1;
        tabs.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            TextView tv = tab(list.get(i).getName());
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs setViewPager before the first tap.
                    viewPager.setCurrentItem(position);
                }
            });
            tabs.addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        refreshSortLogo();
    }

    /**
     * Marks the tab at position as current and scrolls it into view.
     */
    public void select(int position) {
        // An out-of-range position is still stored, and getCurrentTag then returns null.
        current = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == position ? selectedColor : normalColor);
        }
        final View tab = tabs.getChildAt(position);
        if (tab != null) {
            // Posted so the scroll uses the tab's position after layout; the 40dp margin leaves
            // part of the previous tab in view.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(tab.getLeft() - Util.dip2px(40), 0);
                }
            });
        }
    }

    public TagBean getCurrentTag() {
        // Bounds-checked, so -1 or a stale index after a shorter setTags gives null.
        return current >= 0 && current < tags.size() ? tags.get(current) : null;
    }
}
