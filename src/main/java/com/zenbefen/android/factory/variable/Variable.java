package com.zenbefen.android.factory.variable;

/**
 * Process-wide values shared by the modules: build flags, screen metrics, login state and theme colours.
 */
public class Variable {
    public static boolean IS_DEBUG;
    public static String APP_PROPERT;
    public static boolean HAS_NEW_FONT;
    public static boolean initSuccess;
    public static int WIDTH;
    public static int HEIGHT;
    public static float DESITY = 1;
    public static int VIRTUAL_HEIGHT;
    public static int MAIN_COLOR = 0xfff44336;
    /**
     * Empty when logged out; CCMemberCreditUtil sends it only when non-empty.
     */
    public static String SETTING_USER_TOKEN = "";
    public static String GOLD_OR_JIFEN = "0";
    public static String InterceptSystemBackSign = "intercept_system_back";
    public static boolean Mix12NeedRefreshCityDataList;
    public static String SHARE_Default_Link = "";
}
