package vn.caldenix.meweather.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Helpers that hand work to the system: the soft keyboard, the store page, the SMS app, the share
 * chooser and ending the process. Methods taking a Context add FLAG_ACTIVITY_NEW_TASK, so the
 * application context may be passed.
 */
public class ActivityUtil {

    /**
     * Hides the soft keyboard of the activity's window; with no focused view the decor view's
     * window is used (onPause calls it).
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Opens this app's page in the store app.
     */
    public static void showApplicationInGooglePlay(Context context) {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(market);
    }

    /**
     * Opens the SMS app with a message to phoneNumber already filled with body; the user sends it.
     */
    public static void OpenSMSSender(Context context, String phoneNumber, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", phoneNumber, null));
        intent.putExtra("sms_body", body);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Shows the system chooser to share text as plain text, with chooserTitle as its title.
     */
    public static void createShareList(Activity activity, String chooserTitle, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    /**
     * Ends this app's process when kill is true; false leaves it running.
     */
    public static void killApp(boolean kill) {
        if (kill) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
