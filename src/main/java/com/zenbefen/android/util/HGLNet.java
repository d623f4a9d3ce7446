/*
 * Builds GET requests or form POST requests and runs them asynchronously on the OkHttpClient that
 * OkGo holds. request and post both go through send. send and its OkHttp callback go through
 * deliver, which posts the outcome to a Handler on the main looper. Each outcome goes to the
 * success listener or to the error listener, never both. A null listener silently drops its
 * outcome.
 */
package com.zenbefen.android.util;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTP requests through the OkHttpClient that OkGo holds; answers come back on the main thread.
 */
public class HGLNet {
    private static final HGLNet instance = new HGLNet();
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread OkHttp
     * calls back on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface SuccessResponseListener {
        void successResponse(String response);
    }

    public interface ErrorResponseListener {
        void errorResponse(String error);
    }

    public static HGLNet getInstance() {
        return instance;
    }

    public void request(String url, SuccessResponseListener success, ErrorResponseListener error) {
        send(url, null, success, error);
    }

    public void post(String url, Map<String, String> params, SuccessResponseListener success, ErrorResponseListener error) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty field, so it never reaches the builder.
                body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        send(url, body.build(), success, error);
    }

    private void send(String url, FormBody body, final SuccessResponseListener success, final ErrorResponseListener error) {
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            // A null body gives a GET; a body turns it into a POST. A malformed or null url throws
            // here and is reported through the error listener instead of escaping to the caller.
            request = (body == null ? builder : builder.post(body)).build();
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null", so the error
            // listener never receives null.
            deliver(null, String.valueOf(e.getMessage()), success, error);
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(null, String.valueOf(e.getMessage()), success, error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's thread, before the switch to the main thread.
                // A missing body becomes an empty string.
                String text = response.body() != null ? response.body().string() : "";
                if (response.isSuccessful()) {
                    deliver(text, null, success, error);
                } else {
                    // A non-2xx status gives error text such as "http 404"; the body already read
                    // is dropped.
                    deliver(null, "http " + response.code(), success, error);
                }
                response.close();
            }
        });
    }

    private void deliver(final String text, final String failure, final SuccessResponseListener success, final ErrorResponseListener error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null failure is the success signal, so success always carries text, possibly
                // empty.
                if (failure == null) {
                    if (success != null) success.successResponse(text);
                } else if (error != null) {
                    error.errorResponse(failure);
                }
            }
        });
    }
}
