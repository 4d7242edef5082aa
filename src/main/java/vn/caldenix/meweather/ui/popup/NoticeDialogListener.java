package vn.caldenix.meweather.ui.popup;

/**
 * Button callbacks from NoticeDialog. It always passes an empty string.
 */
public interface NoticeDialogListener {
    void onLeftClick(String testString);
    void onCenterClick(String testString);
    void onRightClick(String testString);
}
