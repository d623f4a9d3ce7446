/*
 * Holds string keys, action names and a few int codes as public static fields of one class with no
 * methods, read by name from elsewhere in the app. Most fields are static final compile-time
 * constants, which javac copies into every class that reads them, so a changed value only reaches
 * those readers once they are recompiled. Fields declared without final are read at run time and
 * can be reassigned by any class. Many names share one value, so matching depends on the strings
 * themselves, not on which field a caller used.
 */
package com.zenbefen.android.factory.constants;

public class Constants {

    /**
     * Two independent int defaults: DETAULT_COUNT (20) is twice DEFAULT_REQUEST_NUM (10), but
     * neither is computed from the other, so changing one leaves the other as it is.
     */
    public final static int DEFAULT_REQUEST_NUM = 10;
    public final static int DETAULT_COUNT = 20;

    public final static String AD_IMG = "AD_IMG";
    public final static String AD_BEAN = "AD_BEAN";
    /**
     * The four ad event codes are the distinct strings "1", "2", "3" and "4". Because they are
     * strings, equals against the int 3 or against " 3" does not match, and giving two of these
     * fields the same digit would make their events indistinguishable.
     */
    public final static String AD_LOAD_SUCCESS = "3";
    public final static String AD_LOAD_FAIL = "4";
    public final static String AD_SHOW = "1";
    public final static String AD_CLICK = "2";
    public final static String AD_ISOVER = "AD_ISOVER";
    public final static String AD_FORCESHOW = "AD_FORCESHOW";
    public final static String AD_TIME = "AD_TIME";
    public final static String AD_CURRENT_DAY = "AD_CURRENT_DAY";
    public final static String AD_STARTINDEX = "AD_STARTINDEX";
    public final static String AD_FORCE = "AD_FORCE";

    /**
     * Both values are in dotted package form and differ only by the "module" ending, so a prefix
     * test on the first also matches the second:
     * "com.zenbefen.android.app.clearallmodule".startsWith(ClearAllSecondActivity) is true.
     */
    public final static String ClearAllSecondActivity = "com.zenbefen.android.app.clearall";
    public final static String ClearAllModuleActivity = "com.zenbefen.android.app.clearallmodule";


    // QQ参数
    public static final String SCOPE = "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo";
    /**
     * Four literals are joined at compile time into one comma-separated list of eight scopes with
     * no spaces. Every piece except the last ends in a comma, so a new piece must keep a trailing
     * comma on the piece before it, or two scope names run together.
     */
    public static final String SINA_SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";

    /**
     * The two coordinate pairs use different keys ("baidu_latitude" versus "latitude"), so a value
     * stored under one pair is not found by a lookup with the other.
     */
    public static final String BAIDU_LATITUDE = "baidu_latitude";
    public static final String BAIDU_LONGITUDE = "baidu_longitude";
    public static final String LAT_KEY = "latitude";
    public static final String LNG_KEY = "longitude";

    /**
     * From here on several fields are static but not final. Their values are read at run time, any
     * class may reassign them, and unlike the final fields they cannot be used as switch case
     * labels.
     */
    public static String guanzhu = "guanzhu";
    public static String songli = "songli";
    public static String xxFecharge = "xxFecharge";
    public static String tuijian = "tuijian";
    /**
     * Three more non-final fields, each holding only a bare host name, with no scheme or path.
     */
    public static String YouZanSign1 = "youzan.com";
    public static String YouZanSign2 = "koudaitong.com";
    public static String YouZanSign3 = "kdt.im";


    public static final String INDEXPIC = "indexpic";
    public static final String BrowseHistory = "browseHistory";

    /**
     * selectColumnIds/selectColumnNames and selectForwardColumnIds/selectForwardColumnNames are
     * two id/name key pairs that differ only by the "Forward" infix.
     */
    public static String Type = "type";
    public static String DATA = "DATA";
    public static String selectColumnIds = "selectColumnIds";
    public static String selectColumnNames = "selectColumnNames";
    public static String selectForwardColumnIds = "selectForwardColumnIds";
    public static String selectForwardColumnNames = "selectForwardColumnNames";
    public static final String CREATE_COMMENT = "CreateComment";
    public static String action_choose_column = "action_choose_column";
    /**
     * The value here is "action_choose_column_close_activity", longer than the field name, and it
     * begins with the value of action_choose_column, so a startsWith check on that action string
     * matches both.
     */
    public static String action_choose_column_close = "action_choose_column_close_activity";
    public static String MaxCount = "select_person_maxCount";

    /**
     * MyComment ("mycomment") and PingLun ("myComment") differ only in letter case; String.equals
     * treats them as two keys, while equalsIgnoreCase would treat them as one.
     */
    public static final String YiJian = "yijian";
    public static final String ShouCang = "collect";
    public static final String MyComment = "mycomment";
    public static final String PingLun = "myComment";
    public static final String DUI_HUAN = "duihuan";
    public static final String JiFen = "jifen";
    public static final String DingDan = "dingdan";
    public static final String RenWu = "renwu";
    public static final String NEWS = "news";
    public static final String VIDEO = "video";
    public static final String QrScanList = "qrScanList";
    public static final String search = "search";
    public static final String ADD = "add";


    // 标题城市名称
    public static final String SP_KEY_LOCATION_CITY = "LOCATION_CHANGE_CITY";

    // 标题城市logo
    public static final String SP_KEY_LOCATION_CITY_LOGO = "location_city_logo_url";

    public static final String MyCache = "mycache";

    /**
     * The value "message" equals SharePlatform.SHARE_MESSAGE, so either field matches the other in
     * an equals check.
     */
    public static final String Message = "message";

    // 服务器上时间
    public static final String SYSTERM_CURRENT_DATE = "Systerm_Current_Date";

    public static final String OUTLINK = "outLink";

    public static final String FINISH_COMMENT = "finishComment";

    public static final String NEW_REPORT_LINK = "newReportLink";

    //模块是否有release_config
    public static final String has_release_config = "has_release_config";

    public static final String NO_MODULE_TIP = "no_module_tip";

    // 头条分享新加的参数从哪个模块分享过来,用于做分享的统计操作
    public static final String SHare_CUSTOM_FROM = "share_from";

    public static final String INDEX_CHANGE = "index_change";

    public static String RefreshData = "RefreshData";
    public static final String FORCE_CHANGE = "force_change";

    /**
     * Several VOD_ values are bare generic words ("id", "url", "title", "name") that TITLE, ID,
     * URL, Title and Share_TITLE also hold. A single map filled from more than one of these groups
     * keeps only the last entry written under each shared key.
     */
    public static final String VOD_IS_AUDIO = "is_audio";
    public static final String VOD_PIC_URL = "pic_url";
    public static final String VOD_TITLE = "title";
    public static final String VOD_ID = "id";
    public static final String VOD_URL = "url";
    public static final String VOD_DURATION = "duration";
    public static final String VOD_PUBLISH_TIME = "publish_time";
    public static final String VOD_NAME = "name";
    public static final String VOD_BEAN = "vod_bean";
    public static final String VOD_MODULE_ID = "module_id";
    public static final String VOD_COLUMN_ID = "column_id";
    public static final String VOD_COLUMN_NAME = "column_name";
    public static final String VOD_LOGO_URL = "logo_url";
    public static final String VOD_SHARE_MAP = "share_map";
    public static final String VOD_VIDEO_ID = "video_id";
    public static final String VOD_IS_TVPLAY = "tv_play";
    public static final String VOD_TIME_STAMP = "timestamp";
    public static final String VOD_CONTENT_URL = "content_url";
    public static final String VOD_CONTENT_FROMID = "content_fromid";
    public static final String VOD_RATIO_HEIGHT = "ratio_height";
    public static final String VOD_RATIO_WIDTH = "ratio_width";
    public static final String EXTRA = "extra";
    /**
     * VOD_BUNDLE_ID and BUNDLE_ID further down both hold "bundle_id". Editing one leaves the other
     * unchanged, so code that writes with one and reads with the other would stop matching.
     */
    public static final String VOD_BUNDLE_ID = "bundle_id";

    public static final String GID = "gid";
    public static final String FROM = "from";
    /**
     * SUCCESS and FAILED are lower-case strings, while the ORDER_PAY_ codes below are ints, so the
     * two kinds of result cannot be compared with each other directly.
     */
    public static final String SUCCESS = "success";
    public static final String FAILED = "failed";

    public static final String MEMBER_ID = "member_id";
    public static final String APP_ID = "app_id";
    public static final String APP_KEY = "appkey";
    public static final String CHILD_CUSTOMER_ID = "child_customer_id";

    /**
     * APP_UNIQUEID, MOD_UNIQUEID and SIGN share their values with COMMENT_APP_ID, COMMENT_MOD_ID
     * and COMMENT_SIGN below; APP_VERSION holds just "version".
     */
    public static final String TIMEOUT = "timeout";
    public static final String SIGN = "sign";
    public static final String APP_VERSION = "version";
    public static final String APP_UNIQUEID = "app_uniqueid";
    public static final String MOD_UNIQUEID = "mod_uniqueid";
    public static final String CUSTOMER_ID = "customer_id";

    public static final String TAG = "tag";
    public static final String API = "api";
    public static final String URL = "url";

    // 列表布局
    public static final String LIST_STYLE = "_listStyleSet";
    public static final String INDEX = "index";

    public static final String CHANNEL_TAG = "channelTag";

    public static final String NEWS_CHANGE_NIGHT_MODE = "news_change_nightmode";
    public static final String SHARE_FONT_SIZE = "share_font_size";

    public static final String NEWS_ADJUST_FONT_SIZE = "news_font_size";
    public static final String NEWS_CANCEL_FONT_MODE = "news_cancel_font_mode";

    public static final String IS_NIGHT_MODE = "is_night_mode";
    /**
     * The value is "is_receive_notify", so readers and writers must use this field or that exact
     * string, not one spelled like the field name.
     */
    public static final String IS_REVEIVE_NOTIFY = "is_receive_notify";

    public static final String QRCODE_ACTION = "qrcode_action";
    public static final String QRCODE_SIGN = "qrcode_sign";

    public final static String ACTION_UPDATE_POPWINDOW_CONTENT = "ACTION_UPDATE_POPWINDOW_CONTENT";

    public final static String ORDER_NUMBER = "ORDER_NUMBER";
    public final static String ORDER_INFO = "ORDER_INFO";
    public final static String ORDER_PRICE = "ORDER_PRICE";

    public final static String MXU_PARAMS = "mxu_params";

    public static final String BUNDLE_ID = "bundle_id";
    public static final String INFO_MODULE_ID = "info_module_id";

    public static final String LIVE7_FITSTCOLUMN = "firstColumn";
    public static final String CHANNEL_ID = "live7_channel_id";


    /**
     * The comment keys reuse values held elsewhere (module, app, sign, content, column id and
     * name), except that COMMENT_CONTENTID is "contentid" with no underscore, a different key from
     * CONTENT_ID's "content_id".
     */
    public static final String COMMENT_ACTION_COMMENT = "comment_action_comment";
    /**
     * The value is spelled "comment_action_parise", so a sender and a receiver only agree if both
     * refer to this field rather than typing the string again.
     */
    public static final String COMMENT_ACTION_PRAISE = "comment_action_parise";
    public static final String COMMENT_ACTION_REPORT = "comment_action_report";
    public static final String COMMENT_MOD_ID = "mod_uniqueid";
    public static final String COMMENT_APP_ID = "app_uniqueid";
    public static final String COMMENT_SITE_ID = "site_id";
    public static final String COMMENT_CID = "cid";
    public static final String COMMENT_FID = "fid";
    public static final String COMMENT_TITLE = "content_title";
    public static final String COMMENT_CONTENT_ID = "content_id";
    public static final String COMMENT_COLUMN_ID = "column_id";
    public static final String COMMENT_COLUMN_NAME = "column_name";
    public static final String COMMENT_CMID = "cmid";
    public static final String PRAISE_COMMENT = "praise_comment";
    public static final String COMMENT_CONTENTID = "contentid";
    public static final String COMMENT_SIGN = "sign";
    public static final String CONTENT_ID = "content_id";
    public static final String COMMENT_CONTENT = "content";

    // 记住颜色风格设置
    public static final String MYSTYLEURL = "myStyleUrl";
    public static final String MYFONTURL = "myFontUrl";
    public static final String MYBRIGHTNESS = "myBrightness";

    // 微信登录取消
    public final static String WEIXIN_LOGIN_CANCLE = "weixin_login_cancle";

    // 微信调支付取消
    public final static String WEIXIN_ENTRY_FAIL = "weixin_entry_fail";

    // Live
    public final static String LIVE_DATA_LIST = "live_data_list";
    /**
     * TV_PLAY holds "tv_play", the same value as VOD_IS_TVPLAY.
     */
    public final static String TV_PLAY = "tv_play";

    // fragment 跟父类Activity 通信
    public static final String EVENT_TAB_CHANGE = "event_tab_chane";

    public final static String THIRD_TYPE = "third_type";
    public static final String THIRD_ID = "third_id";
    public static final String THIRD_SEC_ID = "third_sec_id";
    public final static String APP_LANGUAGE = "appLanguage";

    // 分享相关
    public final static String Share_CONTENT = "content";
    /**
     * Share_CONTENT_URL equals VOD_CONTENT_URL, Share_IMG_URL equals VOD_PIC_URL and Share_CONTENT
     * equals COMMENT_CONTENT, so share and video entries placed in one map overwrite each other
     * under these keys.
     */
    public final static String Share_CONTENT_URL = "content_url";
    public final static String Share_CONTENT_URL_WEIBO = "content_url_weibo";
    public final static String Share_IMG_PATH = "pic_path";
    public final static String Share_IMG_URL = "pic_url";
    public static final String Share_MODULE = "module";
    public final static String Share_TYPE = "share_type";
    public final static String Share_FROM_FULL_VIDEO = "from_full_video";

    public final static String authen_callback = "authen_callback";
    public final static String authen_callback_filepath = "authen_callback_filepath";
    public final static String authen_callback_success = "authen_callback_success";

    public final static String Share_FROM_FULL_PHOTO = "from_full_photo";
    public final static String Share_TITLE = "title";
    public final static String Share_SHOW_OTHER_MENU = "show_other_menu";
    public final static String Share_COLLECT_STATE = "share_collect_state";
    //微信分享使用bitmap 成功
    public final static String WX_Share_IS_BITMAP = "wx_share_is_bitmap";
    public final static String SHARE_BITMAP = "bitmap";


    public final static String SHARE_ACTION_CHANGE_FONT = "share_action_change_font";
    public final static String SHARE_ACTION_COLLECT = "share_action_collect";
    public final static String SHARE_ACTION_PAGE_FINISHED = "share_action_page_finished";
    public final static String SHARE_IS_FAVOR = "share_is_favor";
    /**
     * This value begins with SHARE_ACTION_COLLECT's value, so a startsWith test on
     * "share_action_collect" matches both actions.
     */
    public static final String SHARE_ACTION_COLLECT_FROM_LIST = "share_action_collect_from_list";

    public final static String SHARE_MXUSHARE_BEAN = "mxushare_bean";

    /**
     * A third coordinate key pair ("lat"/"lon"), separate from LAT_KEY/LNG_KEY and the two
     * "baidu_" keys.
     */
    public final static String SHARE_LAT = "lat";
    public final static String SHARE_LON = "lon";

    // 支付订单完成的状态
    public static final int ORDER_PAY_SUCCESS = 1;
    /**
     * The three payment results are the distinct ints 1, 0 and -1. An int left at Java's default
     * of 0 equals ORDER_PAY_FAIL, so an unset status cannot be told apart from a reported failure.
     */
    public static final int ORDER_PAY_FAIL = 0;
    public static final int ORDER_PAY_CANCLE = -1;

    // 调用支付页面前设置回调状态
    public static final String Pay_SuccessUrl = "successUrl";
    public static final String Pay_ErrorUrl = "errorUrl";
    /**
     * The field name and the value differ in spelling: the value is "cancelUrl".
     */
    public static final String Pay_CancleUrl = "cancelUrl";

    public static final int ORDER_REQUESTCODE = 1001;


    /**
     * The four sign-in keys hold their own names in upper case.
     */
    public static final String SIGNIN_DATE = "SIGNIN_DATE";
    public static final String SIGNIN_TIME = "SIGNIN_TIME";
    public static final String SIGNIN_PLACE = "SIGNIN_PLACE";
    public static final String SIGNIN_NAME = "SIGNIN_NAME";

    public static final String PLATFORM_TYPE = "platformType";
    public static final String TEMPLATE = "template";

    //实名认证相关
    public final static String authen_mobile = "authen_mobile";
    public final static String authen_idcard = "authen_idcard";
    public final static String authen_name = "authen_name";
    public final static String authen_address = "authen_address";
    public final static String authen_is_first = "authen_is_first";
    //实名认证内容从哪里开始
    public final static String authen_is_enter = "authen_is_enter";
    public final static String authen_is_living_check = "authen_is_living_check";
    public final static String authen_addr = "authen_addr";

    public static final String ISPUSH = "ispush";
    public static final String WATER_MARK = "WATER_MARK";

    //本地推送
    public final static String MODULE_ID = "module_id";
    /**
     * MODULE_ID above holds "module_id", the same value as VOD_MODULE_ID.
     */
    public final static String nav_ids = "nav_ids";
    public final static String M_UP_UNIQUEID = "m_up_uniqueid";
    public final static String nav_uniqueid = "nav_uniqueid";
    public final static String module_up_uniqueid = "module_up_uniqueid";
    public final static String diy_up_uniqueid = "diy_up_uniqueid";

    public final static String TLWallet = "allinPushWallet";
    public final static String TLPay = "allinPayment";

    public final static String TUJI = "tuji";
    public final static String MeiTu = "meitu";

    public final static String InvitationCode = "invitationCode";
    public final static String bindHarves = "bindHarves";
    public final static String SIGN_OFDRAFT = "sign_of_draft";
    public final static String WZXC = "wzxc";
    public final static String LIFE = "life";
    public final static String applyadmission = "applyadmission";

    //我的爆料
    public final static String myBaoLiao = "myBaoLiao";

    //webview隐藏头部
    public final static String HIDE_ACTIONBAR = "HIDE_ACTIONBAR";

    //点击反馈/评论/图集对应接口中的类型参数
    public final static String CONTENT_FROMID = "content_fromid";

    //判断是否是内部模块,第三方模块新加的字段,值为modulename
    public final static String MODULE_SIGN_FORAPI = "moduleSignForApi";

    /**
     * The value "vod" is the same as VodApi.VOD.
     */
    public static final String VOD = "vod";

    //新订单支付
    public final static String ORDER_PAY_TYPE_LIST = "ORDER_PAY_TYPE_LIST";

    public final static String ORDER_PAY_TITLE = "ORDER_PAY_TITLE";

    public final static String ORDER_PAY_URL = "ORDER_PAY_URL";

    //第三方模块
    public final static String ALLINSCANCODEWXPAYMENT = "allinScanCodeWXPayment";
    public final static String ALLINSCANCODEALIPAYMENT = "allinScanCodeAliPayment";
    /**
     * This and the following groups come in ACTION/SIGN pairs whose values end in "_action" and
     * "_sign", so each pair has two distinct strings.
     */
    public final static String CONTENT_FOOTER_SUBSCRIBE_ACTION = "content_footer_subscribe_action";
    public final static String CONTENT_FOOTER_SUBSCRIBE_SIGN = "content_footer_subscribe_sign";
    public static final String ACTION_REFRESH_SUBSCRIBE_LIST = "action_refresh_subscribe_list";
    public static final String REFRESH_SUBSCRIBE_SIGN = "refresh_subscribe_sign";

    public final static String HIDE_MAIN_TAB_ACTION = "hide_main_tab_action";
    public final static String HIDE_MAIN_TAB_SIGN = "hide_main_tab_sign";

    public static final String BACK_LONG_CLICK_ACTION = "back_long_click_action";
    public static final String BACK_LONG_CLICK_SIGN = "back_long_click_sign";

    public static final String SCROLL_TO_TOP_ACTION = "scroll_to_top_action";
    public static final String SCROLL_TO_TOP_SIGN = "scroll_to_top_sign";

    /**
     * The package-qualified value cannot equal any of the short action strings around it.
     */
    public static final String SLIDE_ACTION = "com.zenbefen.android.factory.main.SLIDE_ACTION";
    public static final String RightSlideList = "RightSlideList";
    /**
     * The value is "ACTION_REFRESH_MODULE_LIST", with an ACTION_ prefix the field name lacks.
     */
    public static final String REFRESH_MODULE_LIST = "ACTION_REFRESH_MODULE_LIST";

    public static final String AUTHORITY_LOGIN_SUCCESS = "AUTHORITY_LOGIN_SUCCESS";
    public static final String AUTHORITY_PRMS_FAIL = "AUTHORITY_PRMS_FAIL";

    public static final String REFRESH_TAB_VIDEO_CHANNEL = "REFRESH_TAB_VIDEO_CHANNEL";
    public static final String REFRESH_TAB_AUDIO_CHANNEL = "REFRESH_TAB_AUDIO_CHANNEL";

    public static final String UPDATE_TAB_FLOAT_SUCCESS = "float_success";
    public static final String UPDATE_TAB_MESSAGE_SUCCESS = "message_success";
    public static final String Skip_InvitationCode = "skip_invitationcode";

    public static final String SYSTEM_EXIT_ACTION = "system_exit_action";

    public static final String VIEW_FLIPPER_VISIBILITY = "view_flipper_visibility";
    public static final String MODULE_LIST = "module_list";
    public static final String MODULE_GO = "module_go";

    // 统计相关
    public static final String CloudStatistics_Bean = "CloudStatisticsbean";
    public static final String Statitics_Card_Action = "Statitics_Card_Action";
    public static final String Statitics_Column_Action = "Statitics_Column_Action";
    public static final String Statitics_PreAction_Bean = "Statitics_PreAction_Bean";
    /**
     * The value is "Statitics_Action_Name", without the "Pre" that appears in the field name.
     */
    public static final String Statitics_PreAction_Name = "Statitics_Action_Name";
    public static final String Statitics_TAB_Action = "Statitics_TAB_Action";

    public static final String MODULE_YOULIAO = "youliao";

    public static final String IS_VIP = "is_vip";

    public static final String COLUMNINDEX = "columnIndex";
    public static final String VIDEO_CHANGE_LIST_ACTION = "video_change_list_action";

    /**
     * 视频播放页面的文章视频自动播放监听
     */
    public static final String VIDEO_PLAY_ACTION = "video_play_action";
    public static final String VIDEO_PLAY_SIGN = "video_play_sign";

    /**
     * Each M_ value starts with a dot, and ".login" is a prefix of ".loginbyphone", so a
     * startsWith or contains check for M_LOGIN also matches M_LOGIN_BY_PHONE.
     */
    public final static String MAINTAB = "maintab";
    public final static String M_MAIN = ".main";
    public final static String M_UCENTER = ".ucenter";
    public final static String M_CHECKTEL = ".checkphone";
    public final static String M_CONFIRMTEL = ".confirmtel";
    public final static String M_SET_PASSWORD = ".setpwd";
    public final static String M_LOGIN = ".login";
    public final static String M_LOGIN_BY_PHONE = ".loginbyphone";
    public static final String isFromListContainer = "isFromListContainer";

    public static final String HK_LOGIN_PARAMS = "hk_login_params";

    public final static String TITLE = "title";
    public final static String ID = "id";
    public static final String ADDRESS = "address";
    public static final String SIGN_OF_LISTCONTAINER = "sign_of_listcontainer";
    public static final String EnterApply = "EnterApply";
    /**
     * Title holds "title" like TITLE, but it is not final, so a reassignment would change Title
     * only.
     */
    public static String Title = "title";

    public final static String itemBaseBean = "itemBaseBean";

    /**
     * FILE, ACTION, EDIT, IMAGE_PATH, ACTION_EDIT_PRO and the next fields are non-final, so their
     * values can be reassigned at run time.
     */
    public static String FILE = "FILE";
    public static String ACTION = "ACTION";

    public static String EDIT = "EDIT";
    public static String IMAGE_PATH = "image_path";
    public static String ACTION_EDIT_PRO = "ACTION_EDIT_PRO";

    public static String MENU_HEIGHT = "menu_height";
    public static String IS_SHOW_SPECIAL_TIPS = "is_show_special_tips";

    public static String VERSION_NAME = "version_name";

    /**
     * The first callback action is a prefix of the living-check one, so only an exact equals
     * separates the two.
     */
    public static final String ACTION_AUTHENTICATION_CALLBACK = "ACTION_AUTHENTICATION_CALLBACK";
    public static final String ACTION_AUTHENTICATION_CALLBACK_LIVING_CHECK = "ACTION_AUTHENTICATION_CALLBACK_LIVING_CHECK";

    /**
     * The REFRESH_COLUMN_ values begin with "fresh_" rather than "refresh_", so searching the
     * strings for "refresh_" does not find them.
     */
    public static final String REFRESH_COLUMN_NAME = "fresh_column_name";
    public static final String REFRESH_COLUMN_NAME_SIGN = "fresh_column_name_sign";
    public static final String REFRESH_LIVE_COLUMN_NAME_SIGN = "fresh_live_column_name_sign";
    public static final String REFRESH_MIXTYPETWO_COLUMN = "com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN";


    //是否从有料模块跳转
    public static final String IS_FROM_YOULIAO = "is_from_youliao";
    /**
     * BEAN holds "serializable_bean", a different key from VOD_BEAN ("vod_bean") and itemBaseBean.
     */
    public static final String BEAN = "serializable_bean";

}
