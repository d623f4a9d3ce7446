/*
 * Sends one credit operation to the server as a POST to the "credit" api address from
 * ConfigureUtils, adding the user's token when there is one. The server's reply is logged and
 * passed on to the caller's listener, while a failure is only logged.
 */
package com.zenbefen.android.factory.util.credit;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/** Reports a credit operation (points for the member) to the server's "credit" api. */
public class CCMemberCreditUtil {

    /** callBack, when it is a HGLNet.SuccessResponseListener, gets the server's answer. */
    public static void creditOpration(final String operation, final Object callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("operation", operation);
        // The access_token parameter is left out rather than sent empty while
        // Variable.SETTING_USER_TOKEN is empty, so a logged-out request carries only the
        // operation.
        if (!Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            params.put("access_token", Variable.SETTING_USER_TOKEN);
        }
        HGLNet.getInstance().post(ConfigureUtils.getUrl(ConfigureUtils.api_map, "credit"), params,
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        LogUtil.d("credit", operation + " " + response);
                        // callBack is typed Object, so null or any other type is skipped without
                        // notice, and the caller is never told of an error.
                        if (callBack instanceof HGLNet.SuccessResponseListener) {
                            ((HGLNet.SuccessResponseListener) callBack).successResponse(response);
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        LogUtil.e("credit", operation + " " + error);
                    }
                });
    }
}
