/*
 * Runs a keyword search against the module's "search" api and lists the parsed results, with a
 * separate view for an empty result. A search starts from the button, or on opening from a
 * "keyword" in the bundle. Each one shows the loading layout, then either the list or the
 * inherited failure container.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.SearchResultAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.utils.SearchParseJson;
import com.zenbefen.android.util.HGLNet;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Search screen of module "search": a keyword box, and the server's results listed by SearchResultAdapter.
 */
public class ModSearchStyle1Activity extends BaseSimpleActivity {

    private EditText searchEdit;
    private ListView listView;
    private TextView emptyView;
    private SearchResultAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = mLayoutInflater.inflate(R.layout.search_style1_layout, null);
        setContentView(view, true);
        actionBar.setTitle(ConfigureUtils.getMultiValue(module_data, "name", ""));
        searchEdit = view.findViewById(R.id.search_edit);
        listView = view.findViewById(R.id.search_list);
        emptyView = view.findViewById(R.id.search_empty);
        adapter = new SearchResultAdapter(mContext, sign, module_data);
        listView.setAdapter(adapter);
        view.findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(searchEdit.getText().toString().trim());
            }
        });
        // The bundle may be null. A passed keyword is put in the box and searched at once. Without
        // one, the empty list shows and no request is made.
        String keyword = bundle == null ? null : bundle.getString("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            searchEdit.setText(keyword);
            search(keyword);
        } else {
            showContentView(false, listView);
        }
    }

    private void search(final String keyword) {
        // Empty keywords never reach the network. The button trims first, so spaces alone do
        // nothing.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        String url;
        try {
            // URLEncoder turns spaces into '+', so "a b" gives a url ending in ?key=a+b.
            url = ConfigureUtils.getUrl(ConfigureUtils.toMap(module_data.get("api")), "search")
                    + "?key=" + URLEncoder.encode(keyword, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return;
        }
        // Hides any earlier failure view and shows the loading layout until a response arrives.
        Util.setVisibility(mLoadingFailureLayout, View.GONE);
        Util.setVisibility(mRequestLayout, View.VISIBLE);
        HGLNet.getInstance().request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                ArrayList<SearchResultBean> list;
                try {
                    list = SearchParseJson.getSearchList(response);
                } catch (Exception e) {
                    showLoadingFailureContainer(false, listView);
                    return;
                }
                // The keyword is set before the rows change, so the adapter holds the new keyword
                // when the rows are redrawn.
                adapter.setKeyWord(keyword);
                // Replaces the previous search's rows rather than adding to them.
                adapter.clearData();
                adapter.appendData(list);
                // Zero results still count as success: the content shows, and the empty view
                // becomes visible.
                Util.setVisibility(emptyView, list.isEmpty() ? View.VISIBLE : View.GONE);
                showContentView(false, listView);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showLoadingFailureContainer(false, listView);
            }
        });
    }
}
