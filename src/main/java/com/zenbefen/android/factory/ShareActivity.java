/*
 * Shows a sheet of share actions, turns on the optional items from booleans in the bundle, carries
 * out the one tapped, then closes. Collect, font, night mode and brightness are posted through
 * EventUtil under this screen's sign. Copy link and system share are done here from the bundle's
 * "content_url" and "title".
 */
package com.zenbefen.android.factory;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.library.EventUtil;

/** The share screen: the items its bundle turns on, each sent back to the screen of its sign. */
public class ShareActivity extends BaseSimpleActivity implements View.OnClickListener {
    /**
     * ITEMS and SHOW_KEYS are parallel: SHOW_KEYS[i] names the bundle flag for the view ITEMS[i].
     */
    private static final int[] ITEMS = {R.id.share_system, R.id.share_collect, R.id.share_font, R.id.share_night,
            R.id.share_brightness, R.id.share_copylink};
    private static final String[] SHOW_KEYS = {"", "showCollection", "showFont", "showNightMode", "showBrightness", "showCopyLink"};
    private Bundle data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = mLayoutInflater.inflate(R.layout.detail_share_layout, null);
        setContentView(view, false);
        showContentView(false, view);
        // With no bundle an empty Bundle is used, so every flag reads false and every string reads
        // null or its default.
        data = bundle != null ? bundle : new Bundle();
        for (int i = 0; i < ITEMS.length; i++) {
            View item = view.findViewById(ITEMS[i]);
            item.setOnClickListener(this);
            // A flag can only make an item visible. A false or missing flag leaves the visibility
            // the layout gives it.
            if (data.getBoolean(SHOW_KEYS[i])) {
                item.setVisibility(View.VISIBLE);
            }
        }
        ((TextView) view.findViewById(R.id.share_night)).setText(data.getBoolean("is_night_mode") ? R.string.detail_share_day : R.string.detail_share_night);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A missing content_url gives "", so copy and system share still run, with an empty link.
        String link = data.getString("content_url", "");
        if (id == R.id.share_collect) {
            EventUtil.getInstance().post(sign, "share_action_collect", data.getString("id"));
        } else if (id == R.id.share_font) {
            EventUtil.getInstance().post(sign, "share_action_change_font", null);
        } else if (id == R.id.share_night) {
            // Posts the opposite of the current mode, which is the mode to switch to.
            EventUtil.getInstance().post(sign, "news_change_nightmode", !data.getBoolean("is_night_mode"));
        } else if (id == R.id.share_brightness) {
            EventUtil.getInstance().post(sign, "share_brightness", null);
        } else if (id == R.id.share_copylink) {
            ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", link));
            Toast.makeText(this, R.string.detail_share_copied, Toast.LENGTH_SHORT).show();
        } else {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, data.getString("title"))
                    .putExtra(Intent.EXTRA_TEXT, data.getString("title") + " " + link);
            startActivity(Intent.createChooser(send, getString(R.string.detail_share_system)));
        }
        // Every branch closes the sheet after its action.
        finish();
    }
}
