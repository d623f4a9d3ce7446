package com.zenbefen.android.factory.callbacks;

/** Reading-aloud controls that the detail page's JS asks for. */
public interface IBaiduSpeechListener {
    void start();

    void pause();

    void resume();
}
