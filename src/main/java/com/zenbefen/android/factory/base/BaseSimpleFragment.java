/*
 * Base fragment for module pages. onCreate reads the arguments, loads module_data, api_data and
 * the FinalDb, and then calls the getModuleData hook. onCreateView builds a titled, colored action
 * bar, asks the subclass for its content, adds the right nav menu and stacks the bar above the
 * content. Subclasses call initBaseViews on their content root to get progress and retry layers,
 * then switch layers with the show* methods. Tab changes can be held back with setDynamicBundle
 * and applied later by dynamicChangeTab.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FinalDb;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.HGLActionBar;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the module fragments. Arguments: "sign" (the module) and Constants.MENU_HEIGHT. The
 * module's content from getContentView sits under its action bar; initBaseViews adds the progress
 * and failure layers to it. Menu 1 is the right nav action ("attrs/navRightAction").
 */
public abstract class BaseSimpleFragment extends Fragment implements HGLActionBar.OnMenuClickListener {
    /**
     * Both are set in onCreate from getActivity(), so they are null before it.
     */
    protected Context mContext;
    protected Activity mActivity;
    protected String sign;
    /**
     * Read from Constants.INDEX and 0 when the argument is absent.
     */
    protected int index;
    /**
     * api_data is the module's "api" entry turned into a map by ConfigureUtils.toMap.
     */
    protected Map<String, String> module_data, api_data;
    protected FinalDb fdb;
    /**
     * Taken when the fragment is constructed, before onCreate.
     */
    protected HGLNet mDataRequestUtil = HGLNet.getInstance();
    protected HGLActionBar actionBar, multiAppsActionBar;
    /**
     * Protected, so subclasses can use it to decide on the bar's visibility.
     */
    protected boolean hide_actionBar;
    /**
     * After initBaseViews, mLoadingFailureLayout and mFailureRetryText refer to the same TextView.
     */
    protected View mContentView, mRequestLayout, mLoadingFailureLayout, mFailureRetryText;
    /**
     * Holds a tab change that cannot be applied yet; it is consumed once.
     */
    private Bundle dynamicBundle;

    /**
     * Called from onCreateView after actionBar exists and before initActionBar adds the right
     * menu.
     */
    protected abstract View getContentView(LayoutInflater inflater);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mContext = mActivity;
        // An empty Bundle stands in for missing arguments, so sign becomes null and index 0.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        sign = args.getString(Constants.SIGN);
        index = args.getInt(Constants.INDEX, 0);
        module_data = ConfigureUtils.getModuleData(sign);
        if (module_data == null) {
            module_data = new HashMap<>();
        }
        api_data = ConfigureUtils.toMap(module_data.get("api"));
        fdb = Util.getFinalDb();
        hide_actionBar = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/hideActionBar", "0"));
        // Called last, so the hook can already read module_data, api_data, fdb and hide_actionBar.
        getModuleData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        actionBar = new HGLActionBar(mContext, false);
        // Both fields refer to the same bar object.
        multiAppsActionBar = actionBar;
        actionBar.setOnMenuClickListener(this);
        actionBar.setTitle(module_data.get("name"));
        actionBar.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/navBarBackground", "attrs/navBarBackground", "#f44336"));
        View content = getContentView(inflater);
        initActionBar();
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(actionBar);
        // Height 0 with weight 1 lets the content fill everything below the bar.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    /** Settings read before the views are made. */
    protected void getModuleData() {
    }

    /** Adds the progress and failure layers (with the retry text) to the content root. */
    protected void initBaseViews(View root) {
        // The root must be a ViewGroup, or the casts below throw ClassCastException. The layers
        // get RelativeLayout parameters sized to match the parent.
        RelativeLayout.LayoutParams full = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ProgressBar progress = new ProgressBar(mContext);
        LinearLayout progressLayout = new LinearLayout(mContext);
        progressLayout.setGravity(Gravity.CENTER);
        progressLayout.addView(progress);
        // Starts hidden; showProgressView makes it visible.
        progressLayout.setVisibility(View.GONE);
        mRequestLayout = progressLayout;
        TextView retry = new TextView(mContext);
        retry.setText(R.string.load_failure_retry);
        retry.setGravity(Gravity.CENTER);
        retry.setVisibility(View.GONE);
        mLoadingFailureLayout = retry;
        // Both fields refer to this one view, which the failure and retry layers share.
        mFailureRetryText = retry;
        ((ViewGroup) root).addView(progressLayout, full);
        ((ViewGroup) root).addView(retry, new RelativeLayout.LayoutParams(full));
    }

    /** Adds the right nav action as menu 1 when the module sets one. */
    protected void initActionBar() {
        // With the empty default, a module without a right action gets no menu 1.
        final String action = ConfigureUtils.getMultiValue(module_data, "attrs/navRightAction", "");
        if (!Util.isEmpty(action)) {
            TextView right = new TextView(mContext);
            right.setText(ConfigureUtils.getMultiValue(module_data, "attrs/navRightText", "\u22ee"));
            right.setTextColor(0xffffffff);
            right.setTextSize(18);
            right.setGravity(Gravity.CENTER);
            // The text gets 8 dp of side padding, converted to pixels by Util.dip2px.
            right.setPadding(Util.dip2px(8), 0, Util.dip2px(8), 0);
            // Id 1 is the id that onMenuClick checks.
            actionBar.addMenu(1, right, false);
        }
    }

    protected boolean isBelowActionBar() {
        return false;
    }

    public void showProgressView(boolean anim, View content) {
        Util.setVisibility(mLoadingFailureLayout, View.GONE);
        Util.setVisibility(content, View.GONE);
        Util.setVisibility(mRequestLayout, View.VISIBLE);
    }

    public void showContentView(boolean anim, View content) {
        Util.setVisibility(mRequestLayout, View.GONE);
        Util.setVisibility(mLoadingFailureLayout, View.GONE);
        Util.setVisibility(content, View.VISIBLE);
    }

    public void showLoadingFailureContainer(boolean anim, View content) {
        Util.setVisibility(mRequestLayout, View.GONE);
        Util.setVisibility(content, View.GONE);
        Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        // The action is read again at click time rather than kept from initActionBar.
        if (mid == 1) {
            onNavRightAction(ConfigureUtils.getMultiValue(module_data, "attrs/navRightAction", ""));
        }
    }

    protected void onNavRightAction(String rightAction) {
        // Hands the configured action to Go2Util.goTo; subclasses override this to handle actions
        // themselves.
        Go2Util.goTo(mContext, "", rightAction, "", null);
    }

    public void onEventMainThread(EventBean event) {
    }

    /** Keeps the bundle until the tabs are there; dynamicChangeTab then applies it. */
    public void setDynamicBundle(Bundle bundle) {
        dynamicBundle = bundle;
    }

    /**
     * The field is cleared before the bundle is applied, so a repeated call does nothing.
     */
    protected void dynamicChangeTab() {
        if (dynamicBundle != null) {
            Bundle bundle = dynamicBundle;
            dynamicBundle = null;
            dynamicChangeTabWithBundle(bundle);
        }
    }

    protected void dynamicChangeTabWithBundle(Bundle bundle) {
    }

    public void goBack() {
        // Uses mActivity from onCreate, so it must not run before onCreate.
        mActivity.finish();
    }
}
