/*
 * Receives which of the three NoticeDialog buttons was pressed, each with a string value.
 */
package vn.caldenix.meweather.ui.popup;

public interface NoticeDialogListener {
    void onLeftClick(String value);
    void onCenterClick(String value);
    void onRightClick(String value);
}
