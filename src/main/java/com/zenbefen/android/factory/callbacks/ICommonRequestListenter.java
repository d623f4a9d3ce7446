package com.zenbefen.android.factory.callbacks;

/** Receives the data of a finished request. */
public interface ICommonRequestListenter {
    void next(String data);
}
