package com.selrivio.config2;

import android.util.Log;

import com.selrivio.LuApplication;

public class ApiConfig {
    /** Setting: "host:port" of the server that answers every domain on this machine, or null. */
    public static final String SERVER = System.getProperty("selrivio.server");

    public static String API_BASE_URL = SERVER != null ? "http://" + SERVER : "http://api.app.example";
    public static String UPLOAD_BASE_URL = SERVER != null ? "http://" + SERVER : "http://upload.app.example";
    public static String WEB_BASE_URL = SERVER != null ? "http://" + SERVER : "http://web.app.example";
    /**
     * Has the same default and the same test host as WEB_BASE_URL, and the static block assigns
     * both, so they stay equal unless some other code reassigns one of them.
     */
    public static String WEB_BASE_URL_ALT = SERVER != null ? "http://" + SERVER : "http://web.app.example";
    public static String FACE_BASE_URL = SERVER != null ? "http://" + SERVER : "http://face.app.example";
    public static String STATIC_BASE_URL = SERVER != null ? "http://" + SERVER : "http://static.app.example";
    public static String WWW_BASE_URL = SERVER != null ? "http://" + SERVER : "http://www.app.example";

    /**
     * This is a String, not an int, so it is compared with equals against text and cannot be a
     * case label in an int switch.
     */
    public static final String TYPE_CODE_2 = "2";

    /**
     * These are compile-time int constants, so code compiled against them keeps copies of the
     * values, and changing a number here also requires rebuilding that code.
     */
    public static final int CODE_8888 = 8888;
    public static final int CODE_85 = 85;
    public static final int CODE_560 = 560;
    public static final int CODE_640 = 640;
    public static final int CODE_800 = 800;
    /**
     * Holds 800, the same as CODE_800. The two cannot both be case labels in one switch, because
     * duplicate case values fail to compile.
     */
    public static final int CODE_800_ALT = 800;
    public static final int CODE_480 = 480;

    /**
     * A second group of independent int literals. Their order has no meaning; for example,
     * CODE_1102 comes before CODE_1101.
     */
    public static final int CODE_301 = 301;
    public static final int CODE_401 = 401;
    public static final int CODE_402 = 402;
    public static final int CODE_411 = 411;
    public static final int CODE_412 = 412;
    public static final int CODE_413 = 413;
    public static final int CODE_414 = 414;
    public static final int CODE_415 = 415;
    public static final int CODE_416 = 416;
    public static final int CODE_417 = 417;
    public static final int CODE_418 = 418;
    public static final int CODE_419 = 419;
    public static final int CODE_1102 = 1102;
    public static final int CODE_1101 = 1101;

    /**
     * A key string, not a URL path. Like the other keys, it does not start with "/", which sets
     * the keys apart from the path constants.
     */
    public static final String IMG_HEADER_KEY = "imgHeader";

    public static final String SHARE_KEY = "ly_share";
    /**
     * Has the same text as the JSON field that UserInfoParser reads, although that parser uses its
     * own literal rather than this constant.
     */
    public static final String USER_KEY = "user";

    /**
     * These two cookie keys go together with COOKIE_REMEMBER_KEY further down; all three values
     * start with "cookie".
     */
    public static final String COOKIE_NAME_KEY = "cookieName";
    public static final String COOKIE_PASSWORD_KEY = "cookiePassword";

    /**
     * This is not the same path as USER_REGISTER_PATH ("/user/register"), so swapping the two
     * changes which path is used.
     */
    public static final String REGISTER_PATH = "/register";
    public static final String CAPTCHA_PATH = "/security/captcha";
    /**
     * USER_EDIT_ALT_PATH holds the same "/user/edit", so editing only one value leaves the other
     * on the old path.
     */
    public static final String USER_EDIT_PATH = "/user/edit";
    public static final String GROUP_SEARCH_PATH = "/group/search";
    public static final String TOPIC_SEARCH_PATH = "/topic/search";
    public static final String MALL_PAGE_PATH = "/apppage/mall";
    public static final String GROUP_CREATE_PATH = "/group/create";
    public static final String GROUP_CHECK_TITLE_PATH = "/group/check_title";
    /**
     * GROUP_JOINED_ALT_PATH repeats this exact value.
     */
    public static final String JOINED_GROUPS_PATH = "/group/joined";
    /**
     * Includes its own query string with a type, skip=0 and limit=4, so any extra parameters must
     * be joined with "&" rather than "?". The part before the query is RECOMMEND_LIST_PATH.
     */
    public static final String RECOMMEND_AD_GROUP_PATH = "/recommend/list?type=ad_group_index&skip=0&limit=4";
    public static final String GROUP_HOT_PATH = "/group/hot";
    public static final String GROUP_INFO_PATH = "/group/info";
    public static final String GROUP_JOIN_PATH = "/group/join";
    public static final String GROUP_TOPICS_PATH = "/group/topics";
    public static final String USER_INFO_PATH = "/user/info";
    public static final String QRCODE_PATH = "/util/qrcode";

    public static final String TOPIC_CREATE_PATH = "/topic/create";
    public static final String POST_REPLY_PATH = "/post/reply";

    /**
     * These reverse-domain strings have the form Android uses for intent action names, unlike the
     * slash paths around them. MSG_RECEIVER_ACTION further down uses a different prefix.
     */
    public static final String START_ACTION = "com.selrivio.action.START_ACTION";
    public static final String PAUSE_ACTION = "com.selrivio.action.PAUSE_ACTION";
    public static final String UPDATE_ACTION = "com.selrivio.action.UPDATE_ACTION";
    public static final String MUSIC_CURRENT = "com.selrivio.action.MUSIC_CURRENT";
    public static final String MUSIC_DURATION = "com.selrivio.action.MUSIC_DURATION";
    public static final String RECOMMEND_LIST_PATH = "/recommend/list";
    public static final String RANKING_PATH = "/datamining/ranking";
    public static final String MSG_RECEIVER_ACTION = "com.broadcast.MsgReceiver";

    /**
     * Shares the "/apppage/" prefix with MALL_PAGE_PATH.
     */
    public static final String TOPIC_POSTS_PAGE_PATH = "/apppage/topic_posts";
    public static final String TOPIC_FAVOR_PATH = "/topic/favor";
    public static final String TOPIC_FAVORED_PATH = "/topic/favored";
    public static final String TOPIC_UNFAVOR_PATH = "/topic/unfavor";
    public static final String TOPIC_EDIT_FAVOR_FLOOR_PATH = "/topic/edit_favor_floor";
    public static final String TOPIC_DELETE_PATH = "/topic/delete";
    public static final String TOPIC_INFO_PATH = "/topic/info";

    public static final String STAR_DELETE_WORK_COMMENT_PATH = "/star/delete_work_comment";
    public static final String SEARCH_PATH = "/search";
    /**
     * Belongs with the two cookie keys declared earlier.
     */
    public static final String COOKIE_REMEMBER_KEY = "cookieRemember";

    public static final String FIRST_START_KEY = "firstStart";
    public static final String TOPIC_HOT_PATH = "/topic/hot";
    public static final String GROUP_TOPICS_OF_JOINED_PATH = "/group/topics_of_joined";
    public static final String TOPIC_TIMELINE_PATH = "/topic/timeline";

    /**
     * A bare "/mall" with no trailing slash. The many "/mall/..." paths below are complete
     * literals of their own and are not built from this one.
     */
    public static final String MALL_PATH = "/mall";
    public static final String GOODS_PATH = "/goods";
    public static final String STAR_FAVOR_PATH = "/star/favor";
    public static final String STAR_UNFAVOR_PATH = "/star/unfavor";
    public static final String STAR_GROUPS_PATH = "/star/groups";
    public static final String STAR_WORKS_PATH = "/star/works";
    public static final String STAR_WORK_INFO_PATH = "/star/work_info";
    public static final String STAR_PHOTOS_PATH = "/star/photos";
    public static final String STAR_INFO_PATH = "/star/info";
    public static final String STAR_TOPICS_PATH = "/star/topics";

    public static final String STAR_FAMOUS_PATH = "/star/famous";
    public static final String STAR_NEW_PATH = "/star/new";
    public static final String STAR_DAILY_PATH = "/star/daily_star";
    public static final String STAR_TAGGED_PATH = "/star/tagged";
    public static final String STAR_SEARCH_PATH = "/star/search";
    public static final String DATAMINING_STAT_PATH = "/datamining/stat";
    public static final String STAR_SEARCH_WORK_PATH = "/star/search_work";
    public static final String USER_EDIT_ALT_PATH = "/user/edit";
    public static final String STAR_ADD_CROWDSOURCED_PHOTOS_PATH = "/star/add_crowdsourced_photos";
    public static final String STORAGE_UPLOAD_PATH = "/storage/upload";
    public static final String USER_LOGINED_PATH = "/user/logined_user";

    /**
     * An upper-case key whose text equals its own name without the _KEY suffix, like the keys from
     * SEARCH_STAR_KEY onward and the two BANNER keys.
     */
    public static final String STAR_DAYS_KEY = "STAR_DAYS";
    public static final String RECOMMEND_ALBUMS_PATH = "/datamining/recommend_albums";
    public static final String RECOMMEND_ALBUM_INFO_PATH = "/datamining/recommend_album_info";
    public static final String STAR_WORK_COMMENTS_PATH = "/star/work_comments";
    public static final String STAR_COMMENT_WORK_PATH = "/star/comment_work";

    public static final String STAR_EDIT_WORK_COMMENT_PATH = "/star/edit_work_comment";
    public static final String STAR_FAVORED_PATH = "/star/favored";
    public static final String STAR_WANTED_WORKS_PATH = "/star/wanted_works";
    public static final String STAR_WATCHED_WORKS_PATH = "/star/watched_works";

    public static final String USER_BIND_PATH = "/user/bind";
    public static final String USER_SEND_RESET_PASSWORD_EMAIL_PATH = "/user/send_reset_password_email";
    public static final String APPCONFIG_NEWEST_PATH = "/appconfig/newest";
    public static final String APPPKG_NEWEST_PATH = "/apppkg/newest";
    public static final String USER_LOGIN_PATH = "/user/login";
    public static final String TOPIC_LIKE_PATH = "/topic/like";
    public static final String TOPIC_UNLIKE_PATH = "/topic/unlike";
    public static final String POST_LIKE_PATH = "/post/like_post";
    public static final String POST_UNLIKE_PATH = "/post/unlike_post";

    /**
     * Unlike most paths, this one and MALL_SECBUY_BOOK_PAGE_PATH end in ".html", so they name a
     * page file rather than an extensionless route.
     */
    public static final String FAQ_PAGE_PATH = "/faq.html";
    public static final String COMPUTE_DETAILS_PATH = "/compute_details";

    public static final String FACE_SCORE_STAR_RECOGNIZE_PATH = "/face/score_star_recognize";
    /**
     * REPORT_ALT_PATH holds the same "/report/report".
     */
    public static final String REPORT_PATH = "/report/report";
    public static final String COIN_REWARD_POST_PATH = "/coin/reward_post";
    public static final String COIN_POST_REWARDS_PATH = "/coin/post_rewards";
    public static final String TOPIC_HIDDEN_PATH = "/topic/hidden";
    public static final String TOPIC_GCEDIT_PATH = "/topic/gcedit";
    public static final String POST_DELETE_PATH = "/post/delete";
    public static final String POST_DELETE_COMMENT_PATH = "/post/delete_comment";
    public static final String POST_COMMENT_PATH = "/post/comment";
    public static final String POST_COMMENTS_PATH = "/post/comments";
    /**
     * Repeats the value of JOINED_GROUPS_PATH, so the two must be edited together to stay equal.
     */
    public static final String GROUP_JOINED_ALT_PATH = "/group/joined";
    public static final String GROUP_UNJOIN_PATH = "/group/unjoin";
    public static final String USER_LOGOUT_PATH = "/user/logout";
    public static final String USER_FOLLOWINGS_PATH = "/user/followings";
    public static final String USER_REGISTER_PATH = "/user/register";

    public static final String TOPIC_LIKED_USERS_PATH = "/topic/liked_users";
    public static final String USER_FOLLOWERS_PATH = "/user/followers";
    public static final String USER_FOLLOW_PATH = "/user/follow";
    public static final String IM_SHIELD_CREATE_PATH = "/im/imshield_create";
    public static final String IM_SHIELD_DELETE_PATH = "/im/imshield_delete";
    public static final String USER_UNFOLLOW_PATH = "/user/unfollow";
    public static final String MESSAGE_LIST_PATH = "/message/list";
    public static final String TOPIC_CREATED_PATH = "/topic/created";

    public static final String POST_REPLIED_PATH = "/post/replied";
    public static final String MESSAGE_DELETE_PATH = "/message/delete";

    public static final String USER_UNBIND_PATH = "/user/unbind";
    public static final String USER_CHANGE_PASSWORD_PATH = "/user/change_password";
    public static final String USER_ACTIVATE_BINDED_PATH = "/user/activate_binded_user";

    public static final String FACE_RECOGNIZE_STAR_PATH = "/face/recognize_star";
    public static final String TOPIC_VIEW_FAVOR_PATH = "/topic/view_favor";
    public static final String FEEDBACK_SUBMIT_PATH = "/feedback/submit";
    public static final String BANNER_GROUP_KEY = "BANNER_GROUP";
    public static final String STAR_ALBUM_WORKS_PATH = "/star/album_works";
    public static final String BANNER_WORK_KEY = "BANNER_WORK";

    public static final String MALL_USER_CLOUD_CREATE_PATH = "/mall/user_cloud_create";
    public static final String MALL_ORDER_CANCEL_PATH = "/mall/order_cancel";

    public static final String MALL_INNER_ORDER_CREATE_PATH = "/mall/inner_order_create";
    public static final String MALL_INNER_ORDER_CANCEL_PATH = "/mall/innner_order_cancel";
    public static final String MALL_INNER_ORDER_DELETE_PATH = "/mall/innner_order_delete";
    public static final String COIN_EXCHANGE_COUPON_PATH = "/coin/exchange_coupon";

    public static final String MALL_INNER_ORDER_EDIT_PATH = "/mall/inner_order_edit";
    public static final String MALL_ORDER_REFUND_AMOUNT_PATH = "/mall/order_refund_amount";

    public static final String MALL_INNER_ORDER_ASK_REJECT_GOOD_PATH = "/mall/inner_order_ask_reject_good";
    public static final String IM_P2P_SEND_PATH = "/im/p2p_send";
    public static final String IM_RECEIVE_TIPS_PATH = "/im/receive_tips";

    public static final String IM_P2P_RECEIVE_PATH = "/im/p2p_receive";
    public static final String IM_P2P_RECENT_RECEIVE_PATH = "/im/p2p_recent_receive";
    public static final String IM_TIPS_CLEAR_PATH = "/im/imtips_clear";
    public static final String MALL_SECBUY_BOOK_PAGE_PATH = "/mall/secbuy_book.html";

    public static final String GROUP_EDIT_PATH = "/group/edit";
    public static final String MALL_GOOD_COMMENTS_PATH = "/mall/good_comments";
    public static final String AUDIO_COLUMNS_PATH = "/audio/columns";
    public static final String MALL_USER_CLOUDS_PATH = "/mall/user_clouds";
    public static final String MALL_CHOOSE_CLOUDS_PATH = "/mall/choose_clouds";
    /**
     * MALL_CLOUD_INFO_ALT_PATH repeats this value exactly.
     */
    public static final String MALL_CLOUD_INFO_PATH = "/mall/cloud_info";
    public static final String MALL_MY_CLOUD_INFO_PATH = "/mall/my_cloud_info";
    public static final String MALL_CLOUD_INFO_ALT_PATH = "/mall/cloud_info";

    public static final String MALL_CLOUDS_PATH = "/mall/clouds";
    public static final String MALL_MY_CLOUDS_PATH = "/mall/my_clouds";
    public static final String MALL_CLOUD_REWARD_LIST_PATH = "/mall/cloud_reward_list";
    public static final String MALL_GOOD_TOPICS_PATH = "/mall/good_topics";
    public static final String MALL_FAVOR_GOOD_PATH = "/mall/favor_good";
    public static final String MALL_UNFAVOR_GOODS_PATH = "/mall/unfavor_goods";
    public static final String MALL_COMMENT_GOOD_PATH = "/mall/comment_good";

    public static final String REPORT_ALT_PATH = "/report/report";
    public static final String MALL_GOOD_INFO_PATH = "/mall/good_info";
    public static final String MALL_ADDRESS_LIST_PATH = "/mall/address_list";
    public static final String MALL_ADDRESS_CREATE_PATH = "/mall/address_create";
    public static final String MALL_ADDRESS_DELETE_PATH = "/mall/address_delete";
    public static final String MALL_ADDRESS_EDIT_PATH = "/mall/address_edit";
    public static final String MALL_DEFAULT_ADDRESS_PATH = "/mall/default_address";
    public static final String MALL_COUPON_LIST_PATH = "/mall/coupon_list";
    /**
     * The next constant has exactly the same text.
     */
    public static final String MALL_PRE_INNER_ORDER_PATH = "/mall/pre_innner_order";
    public static final String MALL_PRE_INNER_ORDER_ALT_PATH = "/mall/pre_innner_order";
    /**
     * The key strings from here to the end of the constants are upper-case and equal to their own
     * names without the _KEY suffix; for example, SHOP_PRODUCT_KEY holds "SHOP_PRODUCT".
     */
    public static final String SEARCH_STAR_KEY = "SEARCH_STAR";

    public static final String SEARCH_WORK_KEY = "SEARCH_WORK";
    public static final String RECOMMEND_WORK_DAYS_KEY = "RECOMMEND_WORK_DAYS";
    public static final String HOME_TABS_KEY = "HOME_TABS";
    public static final String LADY_BROADCAST_KEY = "LADY_BROADCAST";
    public static final String RADIO_PLAY_DURATION_KEY = "RADIO_PLAY_DURATION";

    public static final String SHOP_CATEGORY_KEY = "SHOP_CATEGORY";
    public static final String SHOP_CATEGORY_DETAIL_KEY = "SHOP_CATEGORY_DETAIL";
    public static final String SHOP_PRODUCT_KEY = "SHOP_PRODUCT";

    // Switches every base URL to the test servers when the app setting asks for it.
    static {
        // Reads the static application field at the moment ApiConfig is first initialized. If that
        // field is still null then, the test switch is skipped, because this block runs only once.
        LuApplication app = LuApplication.application;
        // The system property wins: when SERVER is set, the block does nothing. Otherwise the
        // setting must read exactly "true", since equals is case-sensitive; for example, "TRUE"
        // keeps the production hosts.
        if (SERVER == null && app != null && app.getString("FieldConfig", "keyUseTestUrl").equals("true")) {
            // Every base URL is reassigned here, including WEB_BASE_URL_ALT. A new base URL field
            // needs its own line here, or it stays on its production host in test mode.
            API_BASE_URL = "http://api.test.app.example";
            WEB_BASE_URL = "http://web.test.app.example";
            WEB_BASE_URL_ALT = "http://web.test.app.example";
            UPLOAD_BASE_URL = "http://upload.test.app.example";
            FACE_BASE_URL = "http://face.test.app.example";
            STATIC_BASE_URL = "http://static.test.app.example";
            WWW_BASE_URL = "http://www.test.app.example";
            // Logged only when the test hosts are chosen, so if this line is missing, the block
            // made no change.
            Log.i("server", "test");
        }
    }

    /**
     * An inner, non-static class that holds only constants. Its static final int fields are
     * allowed because they are compile-time constants, and they can be read as
     * ApiConfig.Kind.KIND_1 and so on without any instance.
     */
    public class Kind {
        public static final int KIND_1 = 1;
        public static final int KIND_2 = 2;
        public static final int KIND_3 = 3;
        public static final int KIND_4 = 4;
        public static final int KIND_5 = 5;
        public static final int KIND_6 = 6;
        public static final int KIND_7 = 7;
        public static final int KIND_8 = 8;
        public static final int KIND_9 = 9;
    }
}
