/*
 * Builds a one-field sign-in screen in code, with no layout file. A trimmed, non-empty user name
 * becomes the global user token, and the screen returns RESULT_OK to its caller. An empty name
 * shows a prompt and keeps the screen open.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

/**
 * Stand-in for the member sign-in service, which is not part of this build: any user name
 * signs in locally by setting the user token.
 */
public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp, converted to pixels, pads all four sides.
        int padding = Util.dip2px(16);
        layout.setPadding(padding, padding, padding, padding);
        final EditText name = new EditText(this);
        name.setHint("用户名");
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String user = name.getText().toString().trim();
                if (user.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "请输入用户名", Toast.LENGTH_SHORT).show();
                    return;
                }
                // No server is asked here: a typed name of " reader " is trimmed to "reader" and
                // gives the token "local_reader".
                Variable.SETTING_USER_TOKEN = "local_" + user;
                // The caller only learns of success through RESULT_OK. It must read the token from
                // Variable itself.
                setResult(RESULT_OK);
                finish();
            }
        });
        layout.addView(name);
        layout.addView(login);
        setContentView(layout);
    }
}
