package com.zenbefen.android.library.bean;

/**
 * An app event: who it is for (sign), what happened (action) and its payload (object).
 */
public class EventBean {
    public String sign;
    public String action;
    public Object object;

    /**
     * The fields stay public and mutable; subscribers read them directly, as EventUtil.isEvent
     * does.
     */
    public EventBean(String sign, String action, Object object) {
        this.sign = sign;
        this.action = action;
        this.object = object;
    }
}
