/*
 * Lays out a column tab bar over a swipeable pager with one page per column in tabList, and keeps
 * the bar, the pager and the selected index in step. The pager adapter builds each column's
 * NewsPage once, caches it in pages by column id and starts its first load. Later passes reuse the
 * cached page. Every selection, by swipe or by setCurrentIndex, goes through selected(), which
 * records index, moves the bar and tells the listener. Callers set tabList, and optionally
 * netList, index and the dynamic tab index, before show() decides which tab to open.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.modlistcontainer.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FinalDb;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModListContainer1DataUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The column bar above a pager with one news list page per column.
 */
public class ModListContainerStyle1PagerView extends LinearLayout {

    /**
     * Told of the column's tag on each selection. This includes reselecting the current page
     * through setCurrentIndex.
     */
    public interface OnColumnBarPageSelectedListener {
        void columnBarPageSelected(TagBean bean);
    }

    /**
     * The module's "api" entry as a map. Each NewsPage looks up its "news_list" url in it.
     */
    private final Map<String, String> api_data;
    private final CompColumnBarBaseOfTabLayout columnBar;
    private final ColumnViewPager viewPager;
    /**
     * Pages by column id, so swiping away and back keeps a page's loaded list. Entries are only
     * added here, never removed.
     */
    private final Map<String, NewsPage> pages = new HashMap<>();
    /**
     * Columns in display order. The adapter's count and every position in this class refer to this
     * list.
     */
    private ArrayList<TagBean> tabList = new ArrayList<>();
    /**
     * Columns in the server's order, read only to turn dynamicChangeTabIndex into a column id.
     */
    private ArrayList<TagBean> netList;
    /**
     * index is the position show() opens and is updated by each selection. dynamicChangeTabIndex
     * is a position in netList, not in tabList.
     */
    private int index, dynamicChangeTabIndex;
    private OnColumnBarPageSelectedListener pageSelectedListener;

    public ModListContainerStyle1PagerView(Activity activity, Map<String, String> module_data, View actionBar, FragmentManager fragmentManager, FinalDb fdb) {
        super(activity);
        api_data = ConfigureUtils.toMap(module_data.get("api"));
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        columnBar = new CompColumnBarBaseOfTabLayout(activity, module_data, fdb, actionBar);
        addView(columnBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewPager = new ColumnViewPager(activity);
        // The adapter is a field initialiser, so it already exists here. tabList is still empty,
        // so the pager starts with no pages.
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // ViewPager raises this only when the position actually changes. That is why
                // setCurrentIndex calls selected() itself for the same page.
                selected(position);
            }
        });
        columnBar.setViewPager(viewPager);
        // A height of 0 with weight 1 lets the pager fill whatever height the tab bar leaves.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setTabListener(TabSortBaseViewNew.ITabSort listener) {
        columnBar.setTabSort(listener);
    }

    /**
     * The tab to open first, as a position in the server's column order.
     */
    public void setDynamicChangeTabIndex(int index) {
        dynamicChangeTabIndex = index;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public CompColumnBarBaseOfTabLayout getCompColumnBarBase() {
        return columnBar;
    }

    public void setOnColumnBarPageSelectedListener(OnColumnBarPageSelectedListener listener) {
        pageSelectedListener = listener;
    }

    public void setNetList(ArrayList<TagBean> netList) {
        this.netList = netList;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTabList(ArrayList<TagBean> list) {
        // The copy keeps later changes to the caller's list from reaching the pager unseen. The
        // notify makes the pager ask getCount and getItemPosition again. The bar's tags are only
        // updated by show().
        tabList = new ArrayList<>(list);
        adapter.notifyDataSetChanged();
    }

    public void enableTabBar(boolean enable) {
        Util.setVisibility(columnBar, enable ? VISIBLE : GONE);
    }

    public void setCanScroll(boolean canScroll) {
        // Read by both touch overrides of ColumnViewPager.
        viewPager.canScroll = canScroll;
    }

    public void setCurrentIndex(int position) {
        // Out-of-range positions are ignored. This covers every call while tabList is empty.
        if (position < 0 || position >= tabList.size()) {
            return;
        }
        // Checked before the move, because setCurrentItem to the current page raises no
        // onPageSelected. In that case selected() is called directly, so the listener still hears
        // of it.
        boolean same = viewPager.getCurrentItem() == position;
        viewPager.setCurrentItem(position, false);
        if (same) {
            selected(position);
        }
    }

    public int getCurrentIndex() {
        return viewPager.getCurrentItem();
    }

    /**
     * Shows the tabs and opens a tab: the current one again when only data was added, else the
     * set (or last selected) index, or, while that is the first tab, the dynamic tab index.
     */
    public void show(boolean isChangedTab, boolean justAddData) {
        // The bar's current tag is read before setTags replaces the tags. A data-only refresh can
        // then find the same column in the new list by id.
        TagBean old = columnBar.getCurrentTag();
        columnBar.setTags(tabList);
        adapter.notifyDataSetChanged();
        int position = index;
        if (justAddData && old != null) {
            // If the old column is gone, indexOf gives 0 and the first tab opens.
            position = indexOf(old.getId());
        } else if (!isChangedTab && index == 0 && netList != null && dynamicChangeTabIndex > 0 && dynamicChangeTabIndex < netList.size()) {
            position = indexOf(netList.get(dynamicChangeTabIndex).getId());
        }
        // Clamped into range. With 4 tabs, 7 becomes 3 and -1 becomes 0. With no tabs, min gives
        // -1, max gives 0, and setCurrentIndex then ignores it.
        setCurrentIndex(Math.max(0, Math.min(position, tabList.size() - 1)));
    }

    /**
     * Matches by column id and treats all empty ids as equal. It returns 0 both for the first tab
     * and for no match, so callers cannot tell the two apart.
     */
    private int indexOf(String id) {
        for (int i = 0; i < tabList.size(); i++) {
            if (Util.isEmpty(id) ? Util.isEmpty(tabList.get(i).getId()) : id.equals(tabList.get(i).getId())) {
                return i;
            }
        }
        return 0;
    }

    private void selected(int position) {
        // Kept in step so that a later show() reopens this tab.
        index = position;
        columnBar.select(position);
        // The position must be valid in tabList. The pager only reports positions below getCount,
        // and setCurrentIndex checks its own.
        TagBean tag = tabList.get(position);
        if (pageSelectedListener != null) {
            pageSelectedListener.columnBarPageSelected(tag);
        }
    }

    /**
     * Only becoming visible matters here: it reuses onResume to reload an empty current page.
     */
    public void notifyOnHiddenChanged(boolean hidden) {
        if (!hidden) {
            onResume();
        }
    }

    /**
     * Loads the current page again when it holds no news, e.g. after a failed request.
     */
    public void onResume() {
        // Guards an empty tabList, where getCurrentItem is 0 but there is no entry to read.
        if (viewPager.getCurrentItem() < tabList.size()) {
            NewsPage page = pages.get(tabList.get(viewPager.getCurrentItem()).getId());
            // A page the adapter has not built yet is skipped, since it loads when instantiated. A
            // column that truly has no news is also empty, so it is asked for again on each
            // resume.
            if (page != null && page.listAdapter.isEmpty()) {
                page.load();
            }
        }
    }

    public void onPause() {
        columnBar.closeColumnSort();
    }

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return tabList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TagBean tag = tabList.get(position);
            // Because of the cache, a page is built and loaded only the first time its column is
            // shown. destroyItem only detaches it.
            NewsPage page = pages.get(tag.getId());
            if (page == null) {
                page = new NewsPage(getContext(), tag.getId());
                pages.put(tag.getId(), page);
                page.load();
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page stays in pages, so coming back adds the same view again with its rows.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // After notifyDataSetChanged, this keeps each page whose column is still in tabList at
            // its new position. Pages of dropped columns get POSITION_NONE and are removed from
            // the pager.
            for (int i = 0; i < tabList.size(); i++) {
                if (pages.get(tabList.get(i).getId()) == object) {
                    return i;
                }
            }
            return POSITION_NONE;
        }
    };

    /**
     * A pager whose swiping can be turned off.
     */
    static class ColumnViewPager extends ViewPager {
        boolean canScroll = true;

        ColumnViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // With scrolling off, both touch paths refuse the event, so no swipe moves the pager.
            // setCurrentItem from code still works.
            return canScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return canScroll && super.onTouchEvent(ev);
        }
    }

    /**
     * One column's news from the "news_list" api; a row opens the news detail. The status line
     * shows loading, failure (tap to retry) or no news.
     */
    class NewsPage extends FrameLayout {
        final String columnId;
        final ListView listView;
        final TextView status;

        NewsPage(Context context, String columnId) {
            super(context);
            this.columnId = columnId;
            listView = new ListView(context);
            // listAdapter is a field initialiser of NewsPage, so it exists before this constructor
            // body runs.
            listView.setAdapter(listAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Rows are the JSONObjects that load() put in.
                    JSONObject item = (JSONObject) listAdapter.getItem(position);
                    Map<String, String> params = new HashMap<>();
                    params.put("id", item.optString("id"));
                    params.put("content_fromid", item.optString("content_fromid"));
                    // The detail gets the page's ids as "list", so it can go on to the next item.
                    ArrayList<Bundle> list = new ArrayList<>();
                    for (int i = 0; i < listAdapter.getCount(); i++) {
                        Bundle b = new Bundle();
                        b.putString("id", ((JSONObject) listAdapter.getItem(i)).optString("id"));
                        list.add(b);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("list", list);
                    // Routes by the item's module_id, or the news module when it has none, with id
                    // and content_fromid as parameters. The item's outlink, "" when absent, is
                    // passed along as well.
                    Go2Util.goTo(getContext(), Go2Util.join(item.optString("module_id", Constants.NEWS), "", params), item.optString("outlink"), "", bundle);
                }
            });
            addView(listView);
            status = new TextView(context);
            status.setGravity(Gravity.CENTER);
            status.setTextColor(getResources().getColor(R.color.column_tab_text_light));
            status.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping only does something after a failure has made the status clickable.
                    // load() turns clicking off again.
                    load();
                }
            });
            // Added after the list and sized to the whole page, so it covers the list while
            // visible.
            addView(status, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        void load() {
            status.setText(R.string.column_loading);
            status.setClickable(false);
            Util.setVisibility(status, VISIBLE);
            // Only the first batch is requested: offset is always 0 and count is DETAULT_COUNT,
            // with column_id naming this page's column.
            String url = ModListContainer1DataUtil.addParam(ConfigureUtils.getUrl(api_data, "news_list"), "column_id", columnId);
            url = ModListContainer1DataUtil.addParam(ModListContainer1DataUtil.addParam(url, "offset", "0"), "count", String.valueOf(Constants.DETAULT_COUNT));
            HGLNet.getInstance().request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    List<JSONObject> items = new ArrayList<>();
                    try {
                        // The response must be a JSON array of objects. On a parse error the
                        // objects read before it are kept and shown, and the error is only logged.
                        JSONArray array = new JSONArray(response);
                        for (int i = 0; i < array.length(); i++) {
                            items.add(array.getJSONObject(i));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Clear and then append replaces the rows, so a reload does not duplicate
                    // them.
                    listAdapter.clearData();
                    listAdapter.appendData(items);
                    status.setText(R.string.column_no_data);
                    // The no-news text is set each time but shown only for an empty result.
                    Util.setVisibility(status, items.isEmpty() ? VISIBLE : GONE);
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    // The status stays visible from the start of load(). Any earlier rows stay in
                    // the list beneath it.
                    status.setText(com.zenbefen.android.factory.compbase.R.string.load_failure_retry);
                    status.setClickable(true);
                }
            });
        }

        final DataListAdapter listAdapter = new DataListAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Views are recycled. Every field, including the image's visibility, is set again
                // so nothing from an earlier row stays.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.column_news_item, parent, false);
                }
                JSONObject item = (JSONObject) getItem(position);
                ((TextView) convertView.findViewById(R.id.column_news_title)).setText(item.optString("title"));
                ((TextView) convertView.findViewById(R.id.column_news_brief)).setText(item.optString("brief"));
                long time = item.optLong("publish_time");
                ((TextView) convertView.findViewById(R.id.column_news_time)).setText(time > 0 ? DataConvertUtil.getRefrshTime(time * 1000, "yyyy/MM/dd HH:mm") : "");
                ImageView img = convertView.findViewById(R.id.column_news_img);
                String url = item.optString("img_url");
                Util.setVisibility(img, Util.isEmpty(url) ? GONE : VISIBLE);
                if (!Util.isEmpty(url)) {
                    // The image is requested at 100 by 70 dp, converted to pixels.
                    ImageLoaderUtil.loadingImg(getContext(), url, img, Util.dip2px(100), Util.dip2px(70));
                }
                return convertView;
            }
        };
    }
}
