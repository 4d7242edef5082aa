/*
 * Global mutable state for the running app: the current login and package objects, display flags,
 * default coordinates and device identifiers, plus interfaces used as named groups of constants.
 * loginItem and packageItem start as empty instances, so they are non-null unless some code
 * assigns null.
 */
package vn.caldenix.meweather.constraint;

import vn.caldenix.meweather.model.LoginItem;
import vn.caldenix.meweather.model.PackageItem;

public class Constraint {

    public static LoginItem loginItem = new LoginItem();

    public static PackageItem packageItem = new PackageItem();

    public static boolean showingPlayer = false;

    public static boolean isOpenApp = false;

    public static String DEVICE_ID = "00000000-54b3-e7c7-0000-000046bffd97";

    public static boolean TEMP_UNIT_C = true;

    public static String BACKGROUND_NAME = "";

    public static String BACKGROUND_STATION_DETAIL = "";

    public static String DEVICE_PUSH_ID = "YOUR_DEVICE_PUSH_ID";

    public static final int PAGE_SIZE = 12;

    public static double LAT = 21.027763;
    public static double LNG = 105.834160;

    public interface LOGIN_TYPE{
        String WIFI = "WIFI";
        String GPRS = "3G";
    }

    /**
     * The four values 111, 222, 333 and 555 are all distinct, so each can be told apart when
     * matched.
     */
    public interface RESULT_PAGE_CODE {
        int SIGNIN = 111;
        int FORGET_PASSWORD = 222;
        int EDIT_DISPLAY_NAME = 333;
        int ADD_FAVOURITE_POINT = 555;
    }

    public interface GET_DATA_TYPE {
        int RESET = 0;
        int NORMAL = 1;
        int AUTO = 2;
    }
}
