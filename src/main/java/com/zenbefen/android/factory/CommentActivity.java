/*
 * Lets the user type a comment on a content item and posts it, with the bundle's "id" as
 * content_id, to the configured "comment_create" api. On success it posts "comment_action_comment"
 * to the screen of this sign and closes. On failure it shows a toast and stays open, so the same
 * text can be sent again.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

/** Writes a comment on a content (bundle "id") and tells the screen of its sign when it is stored. */
public class CommentActivity extends BaseSimpleActivity {
    private EditText edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = mLayoutInflater.inflate(R.layout.detail_comment_layout, null);
        setContentView(view, true);
        showContentView(false, view);
        edit = view.findViewById(R.id.comment_edit);
        view.findViewById(R.id.comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        // The text is trimmed, so a comment of only spaces counts as empty and sends no request.
        String text = edit.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("content_id", bundle.getString("id"));
        params.put("content", text);
        HGLNet.getInstance().post(ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment_create"), params, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Only the success path closes the screen, and the event is posted before
                // finish().
                EventUtil.getInstance().post(sign, "comment_action_comment", null);
                finish();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The typed text stays in the box after an error, so tapping send again retries
                // with it.
                Toast.makeText(CommentActivity.this, R.string.detail_comment_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
