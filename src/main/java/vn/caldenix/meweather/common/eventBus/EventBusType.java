/*
 * Distinct int codes, 1 to 9, that tag messages passed between screens. Receivers compare against
 * these values, so each code must stay unique and a new one needs an unused number.
 */
package vn.caldenix.meweather.common.eventBus;

public class EventBusType {
    public static final int CLOSE_KEYBOARD = 1;
    public static final int NO_CLOSE_KEYBOARD = 2;
    public static final int CLOSE_POPUP_INFO_LOCATION = 3;
    public static final int UPDATE_LOCATION = 4;
    public static final int DELETE_LOCATION = 5;
    public static final int REFRESH_INFO_WINDOW_LOCATION = 6;
    public static final int UPDATE_SAVE_PICTURE = 7;
    public static final int SEARCH_KEY = 8;
    public static final int CHANGE_UNIT_TEMP = 9;
}
