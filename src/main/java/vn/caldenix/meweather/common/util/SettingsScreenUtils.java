package vn.caldenix.meweather.common.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class SettingsScreenUtils {

    /**
     * Opens the system's network settings, in a new task so the application context can start it.
     */
    public static void showSettingScreen(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
