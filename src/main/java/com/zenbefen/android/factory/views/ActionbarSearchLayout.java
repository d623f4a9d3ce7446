package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.modlistcontainer.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

/**
 * The search box of an action bar: a hint that opens the module's search link, either centered
 * in the title or as a menu.
 */
public class ActionbarSearchLayout extends LinearLayout {
    private final TextView hint;
    private boolean centered;
    /**
     * The default link, kept when the module's attrs give none.
     */
    private String link = "search/ModSearchStyle1";
    private String sign;

    public ActionbarSearchLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.color.column_search_bg);
        hint = new TextView(context);
        hint.setText(R.string.column_search_hint);
        hint.setTextColor(getResources().getColor(R.color.column_tab_text_light));
        hint.setPadding(Util.dip2px(10), Util.dip2px(4), Util.dip2px(10), Util.dip2px(4));
        addView(hint);
    }

    /**
     * Reads "searchCentered", "searchLink" and "searchHint" from the module's attrs.
     */
    public void setModuleData(Map<String, String> module_data) {
        // May be null when module_data has no "sign"; getParamBundle passes it on as is.
        sign = module_data.get("sign");
        // With no attr the default "0" means not centered.
        centered = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/searchCentered", "0"));
        link = ConfigureUtils.getMultiValue(module_data, "attrs/searchLink", link);
        // The resource hint stays when attrs have no searchHint.
        hint.setText(ConfigureUtils.getMultiValue(module_data, "attrs/searchHint", hint.getText().toString()));
        if (centered) {
            // The minimum width is set only here and not undone by a later call that is not
            // centered.
            hint.setMinWidth(Util.dip2px(200));
        }
    }

    public boolean getCentered() {
        return centered;
    }

    public String getLink() {
        return link;
    }

    /**
     * The sign of the module the search is opened from.
     */
    public Bundle getParamBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("module_sign", sign);
        return bundle;
    }
}
