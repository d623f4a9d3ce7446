/*
 * Builds the row views for a list of search results in one of two layouts, chosen once from the
 * module's "attrs/listStyle" value: "1" uses the search_history_result_39 layout, and any other
 * value uses search_result_list_item. The constructor reads the theme colour and image sizing from
 * configuration. getView then inflates or reuses a row, fills it from a SearchResultBean and
 * attaches a click handler that navigates through Go2Util. In style "1" a more button opens
 * sharing with a bundle from getShareBundle. picWidth and picHeight are shared by all rows and are
 * also changed inside getView for style "1".
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.SearchParseJson;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 搜索历史列表显示结果
 */
public class SearchResultAdapter extends DataListAdapter {

    /**
     * Stored as each row's tag. Only the fields belonging to the inflated layout are assigned, and
     * the rest stay null.
     */
    class ViewHolder {

        ImageView pic_1;
        ImageView pic_2;
        ImageView pic_3;
        TextView image_num;

        RelativeLayout search_result_text;
        ImageView search_result_image;
        TextView search_result_title_tv;
        TextView search_result_brief_tv;
        TextView search_result_time_tv;
        View search_result_topline;

        // ----text 39
        RelativeLayout index_layout;
        ImageView index_img;
        TextView title_tv;
        ImageView history_play_img;
        ImageView left_mark_icon;
        TextView left_click_num_tv;
        ImageView action_more;

    }

    private Context mContext;

    /**
     * Holds the scheme colour as "#RRGGBB" and is used to highlight the search keyword in style-0
     * titles.
     */
    private String columnCheckColor;

    /**
     * Holds the image layout params of the most recently inflated style-0 row. It is only used
     * while that row is being set up.
     */
    private RelativeLayout.LayoutParams indexpicpar;
    private String sign;
    private String keyword;
    /**
     * Holds the per-module list style settings parsed from "attrs/_listStyleSet". getConfigData
     * checks this map before the global list style map.
     */
    private Map<String, String> list_data;
    /**
     * Default image size in dp. The constructor overrides it from the configured ratios, and style
     * "1" overwrites it on each inflation.
     */
    private int picWidth = Util.toDip(86f);
    private int picHeight = Util.toDip(70f);
    private String listStyle;

    public SearchResultAdapter(Context context, String sign, Map<String, String> module_data) {
        mContext = context;
        this.sign = sign;
        int multiColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#fff44336");
        // toHexString of an opaque ARGB colour gives eight hex digits, and substring(2) drops the
        // alpha byte. For example, 0xfff44336 becomes "fff44336", then "f44336", then "#f44336".
        columnCheckColor = "#" + Integer.toHexString(multiColor).substring(2);

        list_data = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "attrs/_listStyleSet", ""));
        String imgWidthRatio = getConfigData("imageWidthAsScreenRatio", "");
        String imgHeightRatio = getConfigData("imageHeightAsWidthRatio", "");
        listStyle = ConfigureUtils.getMultiValue(module_data, "attrs/listStyle", "0");
        // Width is a fraction of the screen width. For example, "0.3" with Variable.WIDTH 1080
        // gives 324. The result is truncated to an int by the cast.
        if (!TextUtils.isEmpty(imgWidthRatio)) {
            picWidth = (int) (ConvertUtils.toFloat(imgWidthRatio) * Variable.WIDTH);
        }
        // The height ratio is applied after the width so it uses the updated width. It divides
        // rather than multiplies, so a ratio of 1.5 with width 324 gives height 216.
        if (!TextUtils.isEmpty(imgHeightRatio)) {
            picHeight = (int) (picWidth / ConvertUtils.toFloat(imgHeightRatio));
        }
    }

    public void setKeyWord(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Returns the module-level value for the key if it is non-empty. Otherwise it falls back to
     * ConfigureUtils.list_style_map, and defaultValue applies only to that second lookup.
     */
    public String getConfigData(String listStyleName, String defaultValue) {
        // 先从模块取值
        String keyValue = ConfigureUtils.getSingleValue(list_data, listStyleName, "");
        // 如果从模块没取到值，再从ListStyle取
        if (TextUtils.isEmpty(keyValue))
            keyValue = ConfigureUtils.getSingleValue(ConfigureUtils.list_style_map, listStyleName, defaultValue);
        return keyValue;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final SearchResultBean bean = (SearchResultBean) items.get(position);

        ViewHolder mViewHolder;
        // A row is inflated only when no view is offered for reuse. Because listStyle does not
        // change after construction, a reused view always carries a holder for the same layout.
        if (view == null) {
            mViewHolder = new ViewHolder();
            if (TextUtils.equals("1", listStyle)) {
                view = LayoutInflater.from(mContext).inflate(R.layout.search_history_result_39, null);
                mViewHolder.index_layout = view.findViewById(R.id.index_layout);
                mViewHolder.title_tv = view.findViewById(R.id.title_tv);
                mViewHolder.index_img = view.findViewById(R.id.index_img);
                mViewHolder.history_play_img = view.findViewById(R.id.history_play_img);
                mViewHolder.left_mark_icon = view.findViewById(R.id.left_mark_icon);
                mViewHolder.action_more = view.findViewById(R.id.action_more);
                mViewHolder.left_click_num_tv = view.findViewById(R.id.left_click_num_tv);
                // This changes the shared size fields, so every later image load in style "1" uses
                // 87x69 dp.
                picWidth = Util.toDip(87f);
                picHeight = Util.toDip(69f);
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.search_result_list_item, null);
                mViewHolder.search_result_image = view.findViewById(R.id.search_result_image);
                mViewHolder.search_result_title_tv = view.findViewById(R.id.search_result_title_tv);
                mViewHolder.search_result_brief_tv = view.findViewById(R.id.search_result_brief_tv);
                mViewHolder.search_result_time_tv = view.findViewById(R.id.search_result_time_tv);
                mViewHolder.search_result_topline = view.findViewById(R.id.search_result_topline);
                mViewHolder.search_result_text = view.findViewById(R.id.search_result_text);

                // The text block is made as tall as the image so the two columns line up.
                if (mViewHolder.search_result_text.getLayoutParams() != null) {
                    mViewHolder.search_result_text.getLayoutParams().height = picHeight;
                }
                indexpicpar = (RelativeLayout.LayoutParams) mViewHolder.search_result_image.getLayoutParams();
                indexpicpar.width = picWidth;
                indexpicpar.height = picHeight;
            }
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }

        if (TextUtils.equals("1", listStyle)) {
            String title = SearchParseJson.setWordColorByLabel(bean.getTitle().toString(), "em");
            mViewHolder.title_tv.setText(title);
            mViewHolder.index_img.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadingImg(mContext, bean.getImg_url(), mViewHolder.index_img, R.drawable.default_logo_50, picWidth, picHeight);
            // The play icon is shown only for results whose module id is "vod".
            if (TextUtils.equals("vod", bean.getModule_id())) {
                Util.setVisibility(mViewHolder.history_play_img, View.VISIBLE);
            } else {
                Util.setVisibility(mViewHolder.history_play_img, View.GONE);
            }

            // A non-empty click count is shown with the "阅读" suffix. Otherwise the same view shows
            // the column name.
            if (!TextUtils.isEmpty(bean.getClick_num())) {
                Util.setText(mViewHolder.left_click_num_tv, bean.getClick_num() + "阅读");
            } else {
                Util.setText(mViewHolder.left_click_num_tv, bean.getColumn_name());
            }
            Util.setVisibility(mViewHolder.left_click_num_tv, View.VISIBLE);
            // Bundle ids starting with "special" show the special mark and force the image area
            // visible. They also hide the count text that was made visible just above.
            if (bean.getBundle_id().startsWith("special")) {
                Util.setVisibility(mViewHolder.left_mark_icon, View.VISIBLE);
                ThemeUtil.setImageResource(mContext, mViewHolder.left_mark_icon, com.zenbefen.android.factory.compbase.R.drawable.default_list_special);
                Util.setVisibility(mViewHolder.index_layout, View.VISIBLE);
                Util.setVisibility(mViewHolder.left_click_num_tv, View.GONE);
            } else {
                Util.setVisibility(mViewHolder.left_mark_icon, View.GONE);
            }

            // Sharing passes an empty outlink and no extra menu to getShareBundle.
            mViewHolder.action_more.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Go2Util.goShareActivity(mContext, sign, getShareBundle(bean, "", false), null);
                }
            });
            // Rows with no image that are not special hide the image area. An empty click listener
            // replaces any navigating listener left from a recycled row, and the early return
            // skips the real handler below, so tapping such a row does nothing.
            if (TextUtils.isEmpty(bean.getImg_url()) && !bean.getBundle_id().startsWith("special")) {
                Util.setVisibility(mViewHolder.index_layout, View.GONE);
                // items without image and not special are not clickable
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                return view;
            }

            // Restores the image area, which a recycled row may have hidden in the branch above.
            Util.setVisibility(mViewHolder.index_layout, View.VISIBLE);
        } else {
            // Only the first row shows the top divider line.
            if (position == 0) {
                Util.setVisibility(mViewHolder.search_result_topline, View.VISIBLE);
            } else {
                Util.setVisibility(mViewHolder.search_result_topline, View.GONE);
            }

            if (bean != null) {
                if (!Util.isEmpty(bean.getImg_url())) {
                    mViewHolder.search_result_image.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.loadingImg(mContext, bean.getImg_url(), mViewHolder.search_result_image, picWidth, picHeight);
                } else {
                    mViewHolder.search_result_image.setVisibility(View.GONE);
                }

                String title = SearchParseJson.setWordColorByLabel(bean.getTitle().toString(), "em");
                mViewHolder.search_result_title_tv.setText(title);

                // This replaces the text set just before with HTML that marks the keyword in
                // columnCheckColor.
                mViewHolder.search_result_title_tv.setText(Html.fromHtml(SearchParseJson.setWordColorByLabel2(title, columnCheckColor, keyword)));
                mViewHolder.search_result_brief_tv.setText(bean.getColumn_name());
                // A numeric publish_time is treated as seconds, multiplied by 1000 to get
                // milliseconds and formatted as yyyy/MM/dd. Any other non-empty value is shown
                // unchanged.
                if (!TextUtils.isEmpty(bean.getPublish_time()) && isInteger(bean.getPublish_time())) {
                    mViewHolder.search_result_time_tv.setText(DataConvertUtil.getRefrshTime(Long.parseLong(bean.getPublish_time()) * 1000, "yyyy/MM/dd"));
                } else {
                    mViewHolder.search_result_time_tv.setText(bean.getPublish_time());
                }
            }
        }
        // Navigation receives id and content_fromid. The six third-party fields are added only
        // when "from" is non-empty. The map is joined with the module id, the "NewsSearch"
        // out-link config is applied, and an empty Bundle is passed.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String outlink = bean.getOutlink();
                final Map<String, String> map = new HashMap<>();
                map.put("id", bean.getId());
                map.put("content_fromid", bean.getContent_fromid());
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(bean.getFrom())) {
                    map.put("from", bean.getFrom());
                    map.put("channelTag", bean.getChannelTag());
                    map.put("third_id", bean.getThird_id());
                    map.put("third_sec_id", bean.getThird_sec_id());
                    map.put("recId", bean.getRecId());
                    map.put("infoId", bean.getInfoId());
                }
                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", map), outlink, Go2Util.parseConfigOutLink(sign, "NewsSearch", 1), bundle);
                // A click statistics report is sent only when the outlink contains "http".
                if (outlink.contains("http") || outlink.contains("https")) {
                    HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, bean, String.valueOf(StatsEventType.click)));
                }
            }

        });
        return view;
    }


    /**
     * Allows an optional sign followed by zero or more digits, so "123" and "-5" match while "12a"
     * does not. An empty string or a lone sign also matches.
     */
    public boolean isInteger(String str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * Returns null when the bean is null or has an empty title. Otherwise it returns a bundle with
     * brief, link, title, resized picture, night mode off, and "show_other_menu" set to "1" only
     * when showOtherMenu is true.
     */
    public Bundle getShareBundle(SearchResultBean bean, String hgOutlink, boolean showOtherMenu) {
        Bundle bundle = null;
        if (bean == null || TextUtils.isEmpty(bean.getTitle())) {
            return null;
        } else {
            String sharelink;
            // With no default share link, the item's content URL is used, and "?" or "&" is chosen
            // by whether it already has a query. For example, "a.html?x=1", outlink "" and id 5
            // give "a.html?x=1&_hgOutLink=&id=5".
            if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
                String content_Url = "";
                if (!TextUtils.isEmpty(bean.getContent_url())) {
                    content_Url = bean.getContent_url();
                }
                if (content_Url.contains("?")) {
                    sharelink = content_Url + "&_hgOutLink=" + hgOutlink + "&id=" + bean.getId();
                } else {
                    sharelink = content_Url + "?_hgOutLink=" + hgOutlink + "&id=" + bean.getId();
                }
            } else {
                // With a default share link, the link is that base plus
                // "pages/news/index.html?id=" and the item id.
                sharelink = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + bean.getId();
            }
            String pic_url = bean.getImgUrl();
            bundle = new Bundle();
            bundle.putString("content", bean.getBrief());
            bundle.putString("content_url", sharelink);
            bundle.putString("title", bean.getTitle());
            bundle.putString("pic_url", Util.getImageUrlByWidthHeight(pic_url, Util.toDip(640), Util.toDip(480)));
            bundle.putBoolean("is_night_mode", false);
            if (showOtherMenu) {
                bundle.putString("show_other_menu", "1");
            }
        }

        return bundle;
    }
}
