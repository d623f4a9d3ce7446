/*
 * Base activity for module screens. onCreate reads the intent's "sign" and "extra", loads that
 * module's settings into module_data and builds the action bar, so setContentView(View, boolean)
 * has to come after it. That method stacks three layers in contentLayout: the screen's content, a
 * progress spinner and a hidden retry text. showContentView and showLoadingFailureContainer switch
 * between these layers. Action bar menu 0 calls goBack.
 */
package com.zenbefen.android.factory.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.HGLActionBar;
import com.zenbefen.android.library.bean.EventBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the module screens opened by Go2Util: the intent's "sign" names the module and "extra"
 * holds its bundle. The content sits under the action bar, with a progress and a failure layer.
 */
public class BaseSimpleActivity extends BaseActivity implements HGLActionBar.OnMenuClickListener {
    /**
     * Created in onCreate, so it is available to subclasses from their onCreate on.
     */
    protected LayoutInflater mLayoutInflater;
    protected String sign;
    protected Bundle bundle;
    /**
     * Never null after onCreate: an empty map stands in when ConfigureUtils has no data for sign.
     */
    protected Map<String, String> module_data;
    protected HGLActionBar actionBar;
    protected ViewGroup contentLayout;
    /**
     * Both are set only by setContentView(View, boolean) and stay null until it runs.
     */
    protected View mRequestLayout, mLoadingFailureLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutInflater = LayoutInflater.from(this);
        // May be null when the intent carries no "sign"; it is passed to getModuleData as it is.
        sign = getIntent().getStringExtra("sign");
        bundle = getIntent().getBundleExtra("extra");
        module_data = ConfigureUtils.getModuleData(sign);
        // The empty map lets initActionBarColor and subclasses read keys without null checks.
        if (module_data == null) {
            module_data = new HashMap<>();
        }
        actionBar = new HGLActionBar(this, true);
        actionBar.setOnMenuClickListener(this);
    }

    /** Shows content in contentLayout, under the action bar when withActionBar, with progress on top. */
    public void setContentView(View content, boolean withActionBar) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (withActionBar) {
            // The action bar is added only on request, and its colors are applied only when it is
            // shown.
            root.addView(actionBar);
            initActionBarColor();
        }
        contentLayout = new FrameLayout(this);
        // A height of 0 with weight 1 makes contentLayout take all the height left below the
        // action bar.
        root.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        contentLayout.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The spinner layer is added after the content, so it draws on top. No visibility is set
        // on it, so it covers the content from the start until showContentView hides it.
        FrameLayout progress = new FrameLayout(this);
        progress.addView(new ProgressBar(this), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mRequestLayout = progress;
        contentLayout.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView failure = new TextView(this);
        failure.setText(R.string.load_failure_retry);
        failure.setGravity(Gravity.CENTER);
        // Hidden until showLoadingFailureContainer shows it.
        failure.setVisibility(View.GONE);
        failure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recreate() runs onCreate again, which repeats the screen's whole load.
                recreate();
            }
        });
        mLoadingFailureLayout = failure;
        // Added last, so it lies above both the content and the spinner.
        contentLayout.addView(failure, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Calls the one-argument Activity overload with the assembled root.
        setContentView(root);
    }

    protected void initActionBarColor() {
        // Each color comes from module_data and ConfigureUtils.config_map under the given key. The
        // literal is the default when neither has the key.
        actionBar.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/navBarBackground", "attrs/navBarBackground", "#f44336"));
        actionBar.setTitleColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/navBarTitleColor", "attrs/navBarTitleColor", "#ffffff"));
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

    /**
     * When the bar is GONE, the weighted contentLayout grows to fill the freed height.
     */
    public void enabledActionBar(boolean enabled) {
        Util.setVisibility(actionBar, enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        // Only menu 0 is handled here; subclasses override to handle other ids.
        if (mid == 0) {
            goBack();
        }
    }

    /**
     * Empty hook for subclasses that react to EventBean events.
     */
    public void onEventMainThread(EventBean event) {
    }

    /**
     * Subclasses override this to run their own steps before closing.
     */
    public void goBack() {
        finish();
    }

    /** The swipe to the next item; a screen that has a next item overrides it. */
    protected void right2Left() {
    }
}
