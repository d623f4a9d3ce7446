package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.callbacks.INewsDetailCallBack;

/** The font size window of the second share style; it offers the same sizes. */
public class X5FontPopWindowStyle2 extends X5FontPopWindow {

    /**
     * Adds nothing to X5FontPopWindow; the context and callback go straight through.
     */
    public X5FontPopWindowStyle2(Context context, INewsDetailCallBack callBack) {
        super(context, callBack);
    }
}
