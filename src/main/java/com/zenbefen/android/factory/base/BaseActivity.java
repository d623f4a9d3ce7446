/*
 * Gives subclasses shared context, preference and database fields. When the global new-font flag
 * is set, it wraps the base context with the Calligraphy font wrapper. If the content view holds
 * main_fragment_container and no fragment is in it yet, it builds the main module's fragment by
 * class name from the module's "ui" value and adds it. Back goes to that fragment's goBack when it
 * is a BaseSimpleFragment.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FinalDb;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base of the app's main screen. A layout with main_fragment_container gets the configured main
 * module's fragment, and back goes to that fragment first.
 */
public class BaseActivity extends Activity {
    protected Context mContext;
    protected Activity mActivity;
    protected SharedPreferenceService mSharedPreferenceService;
    protected FinalDb fdb;

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so HAS_NEW_FONT must be set before the activity
        // is created for the fonts to apply.
        super.attachBaseContext(Variable.HAS_NEW_FONT ? CalligraphyContextWrapper.wrap(newBase) : newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        mSharedPreferenceService = SharedPreferenceService.getInstance(this);
        fdb = Util.getFinalDb();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // This runs after each setContentView. The checks add a fragment only for layouts with the
        // container, and only once. After a recreation the restored fragment is found, so no
        // second one is added.
        if (findViewById(R.id.main_fragment_container) == null || getFragmentManager().findFragmentById(R.id.main_fragment_container) != null) {
            return;
        }
        String sign = ConfigureUtils.main_module;
        String ui = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "ui", "");
        Bundle args = new Bundle();
        args.putString(Constants.SIGN, sign);
        args.putInt(Constants.MENU_HEIGHT, 0);
        // Example: a "ui" of "ModX" loads com.zenbefen.android.factory.ModXFragment.
        // Fragment.instantiate throws if no such class exists.
        Fragment fragment = Fragment.instantiate(this, "com.zenbefen.android.factory." + ui + "Fragment", args);
        getFragmentManager().beginTransaction().add(R.id.main_fragment_container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getFragmentManager().findFragmentById(R.id.main_fragment_container);
        if (fragment instanceof BaseSimpleFragment) {
            ((BaseSimpleFragment) fragment).goBack();
        } else {
            super.onBackPressed();
        }
    }
}
