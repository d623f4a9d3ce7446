/*
 * Names share targets and share-menu actions as string values. Every field is public static but
 * not final, so each is read at run time, any class can reassign it, and none can be used as a
 * switch case label.
 */
package com.zenbefen.android.factory.constants;

public class SharePlatform {
    public static String SHARE_SINA = "sina";
    /**
     * SHARE_MESSAGE holds "message", the same value as Constants.Message.
     */
    public static String SHARE_MESSAGE = "message";
    public static String SHARE_EMAIL = "email";
    public static String SHARE_QQ = "qq";
    public static String SHARE_QQZONE = "qqZone";
    public static String SHARE_WEIXINFRIEND = "weiXinFriend";
    public static String SHARE_WEIXINTIMELINE = "weiXinTimeline";
    public static String SHARE_FACEBOOK = "faceBook";
    public static String SHARE_DINGTALK = "dingtalk";
    public static String SHARE_LINE = "line";
    public static String SHARE_PICTURE = "picture";

    public static String SHARE_REPORT = "report";
    public static String SHARE_DELETE = "delete";
    public static String SHARE_COLLECTION = "collection";

    public static String SHARE_NIGNTMODE = "nightMode";
    public static String SHARE_FONT = "font";
    public static String SHARE_COPYLINK = "copylink";
    public static String SHARE_BRIGHTNESS = "bright";
    public static String SHARE_ID_CARD = "idCard";
    public static String SHARE_NEW_REPORT = "new_report";
}
