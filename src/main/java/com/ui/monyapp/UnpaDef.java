/*
 * Central table of constants shared across the app, gathered in one class of static fields with no
 * behaviour. It holds request codes for activity results, result codes, keys for stored
 * preferences and intent extras, file and path pieces, limits and time spans. Other code reads
 * these values directly, so a value changed here changes what every user of that constant sends,
 * stores or compares against.
 */
package com.ui.monyapp;

/*
 * 사용되는 기본값을 지정해 놓는다. <br>
 */
public class UnpaDef {
    public final static int COUNT_OF_AUTHENTICATED_NUMBER_AVAILABLE = 300;

    /**
     * Request codes from here through the end of the class share one numbering space: 0x0000 to
     * 0x0004, 0x0006 to 0x0008, 9, 0x000A to 0x0017 with 13 and 14, then 0x001A to 0x002D. No two
     * share a value, so a result handler can tell callers apart. A new code should take a free
     * value, for example 0x002E.
     */
    public static final int PLAY_VIDEO_ACTIVITY_REQUEST_ID = 0x0003;

    // Reqest Code
    public final static String REQUEST_CODE = "requestCode";
    /**
     * Decimal 9 fills the gap between 0x0008 and 0x000A in the hex series. Decimal 13 and 14 below
     * are 0x000D and 0x000E, which the hex list skips.
     */
    public final static int TAKE_IMAGE_FROM_CAMERA_INTENT = 9;
    public final static int ROTATE_IMAGE_INTENT = 13;
    public final static int TAKE_IMAGE_FROM_GALLERY_INTENT = 14;
    /**
     * Extra key, not a request code: it names the intent entry that carries an image path between
     * screens.
     */
    public final static String TAKE_PICTURE_ACTIVITY_IMAGE_FILE_PATH = "image_file_path";

    // Response Code
    public final static int RESULT_OK = -1;
    /**
     * RESULT_OK (-1) and RESULT_CANCELED (0) equal Android's Activity.RESULT_OK and
     * RESULT_CANCELED, so they can be compared with platform result codes. RESULT_FAILED (1)
     * equals Activity.RESULT_FIRST_USER, the first value free for app use.
     */
    public final static int RESULT_CANCELED = 0;
    public final static int RESULT_FAILED = 1;

    // Shared preference
    public final static String PREFERENCE_NUM_OF_ALERT_VALUE = "alert_value";
    /**
     * The strings here are the stored keys. Renaming a constant is harmless, but changing its
     * string makes values saved under the old key unreadable, so they read as absent.
     */
    public final static String PREFERENCE_CODE = "prefname";
    public final static String PREFERENCE_ID = "id";
    public final static String PREFERENCE_PW = "pw";
    public final static String PREFERENCE_IS_SAVE_ID = "saveid";
    public final static String PREFERENCE_IS_EMAIL_LOGIN = "autologin";
    public final static String PREFERENCE_IS_START = "isstart";
    public final static String PREFERENCE_IS_SESSION_TIME = "sessiontime";
    public final static String PREFERENCE_WRITE_DATA_SAVE = "write_data_save";
    public final static String PREFERENCE_IS_FACEBOOK_LOGIN = "isFacebookLogin";
    public final static String PREFERENCE_IS_KAKAO_LOGIN = "isKakaoLogin";
    public final static String PREFERENCE_CURRENT_TAB = "current_tab";
    public final static String PREFERENCE_CURRENT_QUESTION_TAB = "current_question_tab";
    public final static String PREFERENCE_BEAUTY_TIP_TAB = "beauty_tip_tab";
    public final static String PREFERENCE_BEAUTY_SHOT_TAB = "beauty_shot_tab";
    /**
     * The key string differs from the constant name. Changing it would make a saved flag read as
     * never set.
     */
    public final static String PREFERENCE_IS_SERVER_UPDATE = "isServerUpdate20150314";
    public final static String PREFERENCE_IS_START_MAIN_ACTIVITY = "isstartmainactivity";
    public final static String PREFERENCE_IS_POST_FRAGTMENT_HELP_SHOW = "ispostfragmenthelpshow";
    public final static String PREFERENCE_IS_POST_DETAILED_VIEW_HELP_SHOW = "ispostdetailedviewhelp";
    public final static String PREFERENCE_SECRET_UUID_ID = "qoopic_user_secret_id";
    public final static String PREFERENCE_SECRET_UUID_PW = "qoopic_user_secret_pw";

    /**
     * Values are spelled "experience" even though the constant names differ; only the string
     * matters for what is stored.
     */
    public final static String SHARED_PREFERENCE_EXPERINECE_PHONE = "shared_preference_experience_phone";
    public final static String SHARED_PREFERENCE_EXPERINECE_ADDRESS = "shared_preference_experience_address";
    public final static String SHARED_PREFERENCE_EXPERINECE_EMAIL = "shared_preference_experience_email";
    public final static String SHARED_PREFERENCE_EXPERINECE_ZONE_CODE_ADDRESS = "shared_preference_experience_zone_code_address";
    public final static String SHARED_PREFERENCE_EXPERINECE_NAME = "shared_preference_experience_name";
    public final static String SHARED_PREFERENCE_EXPERINECE_DETAIL_ADDRESS = "shared_preference_experience_detail_address";
    public final static String SHARED_PREFERENCE_EXPERINECE_ROAD_ADDRESS = "shared_preference_experience_road_address";

    // Push Preference
    public final static String SHARED_PREFERENCE_NAME_REGISTERED_DEVICE_UUID_FOR_PUSH = "qoopic_registered_device_uuid_for_push";
    /**
     * Keys for push registration state, kept apart from the login keys above.
     */
    public final static String SHARED_PREFERENCE_NAME_REGISTERED_TAGS_FOR_PUSH = "qoopic_registered_tag_for_push";
    public final static String SHARED_PREFERENCE_NAME_NEED_REGISTER_TAGS_FOR_PUSH = "qoopic_need_register_tag_for_push";
    public final static String SHARED_PREFERENCE_NAME_REGISTERED_USERNAME_FOR_PUSH = "qoopic_registered_username_for_push";

    /**
     * Relative path with no leading slash, so it must be joined to a storage root. The trailing
     * slash lets a file name be appended directly.
     */
    public final static String DEFAULT_RESOURCE_FOLDER = "Android/data/com.ui.monyapp/resource/";
    /**
     * Holds only the extension ".png", so a base name must be put in front to form a file name.
     */
    public final static String SAVED_IMAGE_FILE_NAME = ".png";
    public final static String USER_VOICE_SITE = "support.example";
    public final static String VIDEO_FILE_EXTENTION = ".mp4";

    // Other
    public final static int NUM_OF_FEED_OBJECTS = 7;
    public final static int NUM_OF_AUTHENTICATED_NUMBER = 6;
    /**
     * Plain integer with no unit in the code; callers must agree on what it counts.
     */
    public final static int AVAILABLE_REFUND_MONEY = 10000;
    public final static int AVAILABLE_CAMERA_PICTURE_NUM = 3;
    public final static int DELAY_EXIT = 2000;
    public final static int MAX_WIDTH_SIZE_IMAGE = 480;
    /**
     * Together with MAX_WIDTH_SIZE_IMAGE this is a 480 by 640 box, taller than wide.
     */
    public final static int MAX_HEIGHT_SIZE_IMAGE = 640;
    public final static int MIN_NUM_OF_EDIT_TEXT = 1;
    /**
     * Two separate minimums: 1 for body text and 5 for title text.
     */
    public final static int MIN_NUM_OF_EDIT_TITLE_TEXT = 5;
    public final static int MAX_LIST_INDEX = 10;
    /**
     * The product is computed in int before widening to long. 7*24*60*60*1000 = 604,800,000, below
     * the int limit of 2,147,483,647, so it is exact. A span such as 30 days (2,592,000,000) would
     * overflow unless a literal gets an L suffix.
     */
    public final static long Week_IN_MS = 7 * 24 * 60 * 60 * 1000;
    /**
     * 24*60*60*1000 = 86,400,000 ms, one day.
     */
    public final static long DAY_IN_MS = 24 * 60 * 60 * 1000;
    /**
     * 20*60*60*1000 = 72,000,000 ms, which is 20 hours.
     */
    public final static long LOG_IN_MS = 20 * 60 * 60 * 1000;
    //20hour
    public final static String CONFIRM_PHON_NUMBER = "15550123";


    //Sub Activity for MainActivity
    public final static int MONY_ACTIVITY_REQUEST_ID = 0x0000;
    public final static int TAKE_PICTURE_ACTIVITY_REQUEST_ID = 0x0002;

    //ModuleActivity Request id
    public final static int MODULE_ACTIVITY_REQUEST_ID = 0X0001;
    public final static int PRODUCT_DETAILED_ACTIVITY_REQUEST_ID = 0X0004;
    public final static int MODULE_FACEBOOK_LIKE_REQUEST_ID = 0X0006;

    //MonyMyPageActivity Request Id
    public final static int MONY_MYPAGE_ACTIVITY_CHOICE_IMAGE_REQUEST_ID = 0X0007;
    public final static int MONY_MYPAGE_ACTIVITY_CROP_IMAGE_REQUEST_ID = 0X0008;

    //Intent Fragment TO Activity
    public final static int POST_WRITE_ACTIVITY = 0X000A;
    /**
     * After POST_WRITE_ACTIVITY (0x000A), this block runs to 0x0017 but skips 0x000D and 0x000E,
     * which the image codes above already use as decimal 13 and 14.
     */
    public final static int CATEGORY_ACTIVITY = 0x000B;
    public final static int SHOW_IMAGE_ACTIVITY = 0x000C;
    public final static int USER_PROFILE_ACTIVITY_INTENT = 0x000F;
    /**
     * Intent-related values in this block are ints, so they fit the request-code space rather than
     * the string keys below.
     */
    public final static int FAKE_ACTIVITY = 0x0010;
    public final static int ALERT_ACTIVITY = 0x0011;
    public final static int COMMENT_ACTIVITY = 0x0012;
    public final static int ARTICLE_DETAILED_ACTIVITY = 0x0013;
    public final static int ARTICLE_WRITE_ACTIVITY = 0x0014;
    public final static int WRITER_SELECT_PRODUCT_ACTIVITY = 0x0015;
    public final static int MY_PAGE_LISTABLE_ACTIVITY = 0x0016;

    public final static int BADGE_DETAILED_ACTIVITY = 0x0017;
    /**
     * Each DATA_KEY string equals its constant's name. Sender and receiver must use the same
     * constant, and the type word in the name shows which getter reads it back.
     */
    public final static String DATA_KEY_INT_CURRENT_MILLIS = "DATA_KEY_INT_CURRENT_MILLIS";
    public final static String PLUS_EVENT_ROAD_ADDRESS = "plus_event_road_address";
    public final static String PLUS_EVENT_DETAIL_ADDRESS = "plus_event_detail_address";
    public final static String PLUS_EVENT_USER_EMAIL = "plus_event_user_email";
    public final static String PLUS_EVENT_USER_NAME = "plus_event_user_name";
    public final static String PLUS_EVENT_USER_PHONE = "plus_event_user_phone";
    /**
     * Extra keys for address and contact fields, written with the same field set as the stored
     * experience keys above.
     */
    public final static String PLUS_EVENT_USER_ZONE_CODE_ADDRESS = "plus_event_user_zone_code_address";

    // Return From Fragment
    public final static int ARTCILE_WRITE_DELETE = 0x001A;
    /**
     * 0x001A and 0x001B follow 0x0017; 0x0018 and 0x0019 stay unused.
     */
    public final static int RETURN_GOODS_REFRESH = 0X001B;

    public final static String DATA_KEY_STRING_PHONE_NUMBER = "DATA_KEY_STRING_PHONE_NUMBER";
    public final static String DATA_KEY_PARCELABLE_FEED = "DATA_KEY_PARCELABLE_FEED";
    public final static String DATA_KEY_SELECTED_CATEGORY_KEY = "DATA_KEY_SELECTED_CATEGORY_KEY";
    public final static String DATA_KEY_PARCELABLE_GOODS_LIST = "DATA_KEY_PARCELABLE_GOODS_LIST";
    public final static String DATA_KEY_BOOLEAN_NEED_TO_REFRESH = "DATA_KEY_BOOLEAN_NEED_TO_REFRESH";
    public final static String DATA_KEY_INTEGER_SELECTED_POSITION = "DATA_KEY_INTEGER_SELECTED_POSITION";
    public final static String DATA_KEY_BOOLEAN_IS_PLAYING = "DATA_KEY_BOOLEAN_IS_PLAYING";
    public final static String DATA_KEY_BOOLEAN_IS_CONFIRM_ANONYMOUS_PAYMENT = "DATA_KEY_BOOLEAN_IS_CONFIRM_ANONYMOUS_PAYMENT";
    public final static String DATA_KEY_BOOLEAN_IS_ANONYMOUS_LOGIN_SUCCESS = "DATA_KEY_BOOLEAN_IS_ANONYMOUS_LOGIN_SUCCESS";
    public final static String DATA_KEY_BOOLEAN_IS_ANONYMOUS_EVENT_WINNER = "DATA_KEY_BOOLEAN_IS_ANONYMOUS_EVENT_WINNER";
    public final static String DATA_KEY_BOOLEAN_IS_REGISTER_NEW = "DATA_KEY_BOOLEAN_IS_REGISTER_NEW";
    public final static String DATA_KEY_BOOLEAN_IS_POUCH_DELETED = "DATA_KEY_BOOLEAN_IS_POUCH_DELETED";
    public final static String DATA_KEY_BOOLEAN_IS_COUPON_DELETED = "DATA_KEY_BOOLEAN_IS_COUPON_DELETED";
    public final static String DATA_KEY_STRING_POUCH_UUID = "DATA_KEY_STRING_POUCH_UUID";
    public final static String DATA_KEY_STRING_COUPON_ISSUED_ID = "DATA_KEY_STRING_COUPON_ISSUED_ID";
    public final static String DATA_KEY_STRING_POUCH_NAME_UPDATED = "DATA_KEY_STRING_POUCH_NAME_UPDATED";
    /**
     * Paired with REQUEST_CODE_USING_POINTS below: the code identifies the returning screen, and
     * this key reads its value.
     */
    public final static String DATA_KEY_INT_USING_POINTS = "DATA_KEY_INT_USING_POINTS";

    // Request Code
    public final static int REQUEST_CODE_USING_POINTS = 0x001C;
    /**
     * Request codes from 0x001C to 0x002D run without gaps. All stay within 16 bits, which
     * AndroidX requires for request codes started from a fragment.
     */
    public final static int REQUEST_CODE_CHECK_ANONYMOUS_PAYMENT = 0x001D;
    public final static int REQUEST_CODE_ANONYMOUS_LOGIN = 0x001E;
    public final static int REQUEST_CODE_REGISTER_COUPON = 0x001F;
    public final static int REQUEST_CODE_GOODS_OPTION = 0x0020;
    public final static int REQUEST_CODE_ANONYMOUS_EVENT_WINNER_CHECK = 0x0021;
    public final static int REQUEST_CODE_POUCH_DETAIL = 0x0022;
    public final static int REQUEST_CODE_BRAND_COUPON_DETAIL_PAGE = 0X0023;
    public final static int REQUEST_CODE_ARTICLE_WRITE = 0X0024;
    public final static int REQUEST_CODE_SHOW_RESOURCE_COLLECTION_LIST = 0X0025;
    public final static int REQUEST_CODE_BEAUTY_TIP_PRODUCT_LIST = 0X0026;
    public final static int REQUEST_CODE_MESSAGE_DETAIL_SCREEN = 0X0027;
    public final static int REQUEST_CODE_USER_SEARCH_LIST_SCREEN = 0X0028;
    public final static int REQUEST_CODE_SEARCH_REVIEW_PRODUCT = 0X0029;
    public final static int REQUEST_CODE_SEARCH_USED_PRODUCTS = 0X002A;
    public final static int REQUEST_CODE_SELECT_ARTICLE_CATEGORY = 0X002B;
    public final static int REQUEST_CODE_REVIEW_BRAND_PRODUCT_INFO = 0X002C;
    /**
     * Last code in use; the next free value is 0x002E.
     */
    public final static int REQUEST_CODE_PHONE_NUMBER_UPDATE = 0X002D;
}
