/*
 * Receives which of the two NotificationDialog buttons was pressed, each with a string value.
 */
package vn.caldenix.meweather.ui.popup;

public interface NotificationDialogListener {
    void onRightClick(String value);
    void onLeftClick(String value);
}
