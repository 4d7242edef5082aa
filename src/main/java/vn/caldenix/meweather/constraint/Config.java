/*
 * Shared app-wide constants: preference key names, a site address and a few tunable values.
 * Several fields are non-final statics, so they act as global settings that any code can change.
 */
package vn.caldenix.meweather.constraint;

import android.graphics.Bitmap;

import java.util.HashMap;

public class Config {
    public static final String WEBSITE_HOME = "http://service.example/";
    public static final String HOTLINE = "19000000";

    /**
     * Process-wide bitmap cache keyed by string; each entry holds a strong reference until it is
     * removed, for as long as the class stays loaded.
     */
    public static HashMap<String, Bitmap> cacheImage = new HashMap<String, Bitmap>();

    //preferent key here

    public static final String KEY_IS_AUTOLOGIN = "autologin";
    public static final String KEY_IS_ALLOW_PUSH = "is_allow_push";
    public static final String KEY_IS_LOGOUT = "is_loginout";
    public static final String KEY_USERNAME = "us";
    public static final String KEY_PASSWORD = "pw";

    public static final String KEY_TYPE = "type";
    public static final String KEY_CMD = "cmd";
    public static final String KEY_TITLE = "title";
    public static final String KEY_SAPO = "sapo";
    public static final String KEY_BACKGROUND = "_bg";

    public static final String KEY_ID = "_id";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_KEY = "key";
    public static final String KEY_UNIT_IS_C = "is_c";
    public static final String KEY_COUNT_UPDATE = "count_update";
    public static final String KEY_ITEM = "item";

    public static String PREFIX_IMAGE = "drawable://";

    public static int BANNER_SCROLL_TIME = 1000;
    public static int ATTP_CATEGORY_ID = 6274 ;
    public static String PACKAGE_SERVICE = "NNXVNP";
    public static String PACKAGE_PERIOD = "1";
    /**
     * 30 * 60 gives 1800 as an int, then the long literal 1000l makes the product 1,800,000 a long
     * before it is boxed to Long.
     */
    public static Long EXPIRE_SERVICE_TIME = 30 * 60 * 1000l; // 30 mins
}
