package com.zenbefen.android.statistics.bean;

/** Kinds of content statistics sent with a news report. */
public enum StatsEventType {
    /**
     * The names are lowercase, so name() gives the same text, e.g. "click".
     */
    click, share, comment, praise, collect
}
