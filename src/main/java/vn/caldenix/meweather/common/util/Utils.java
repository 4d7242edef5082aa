package vn.caldenix.meweather.common.util;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;

import vn.caldenix.meweather.SharedApplication;

public class Utils {

    /**
     * True for null and for "". No trimming: " " is not empty.
     */
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * Styled text from HTML for a TextView; null gives empty text.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        String source = html == null ? "" : html;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(source);
    }

    /**
     * Wraps an HTML body (null is taken as empty) into a whole UTF-8 page for
     * WebView.loadDataWithBaseURL: width of the device, transparent background so the WebView's
     * own colour shows, images no wider than the screen, and embedded players (video, iframe)
     * full width and mediaHeight CSS pixels high, since an iframe has no height of its own.
     */
    public static String generateHtml2(String body, int mediaHeight) {
        return "<!DOCTYPE html>"
                + "<html><head>"
                + "<meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>"
                + "body{margin:0;padding:8px;background:transparent;word-wrap:break-word;}"
                + "img{max-width:100%;height:auto;}"
                + "video,iframe{width:100%;height:" + mediaHeight + "px;border:0;}"
                + "</style>"
                + "</head><body>"
                + (body == null ? "" : body)
                + "</body></html>";
    }

    /**
     * Screen width in pixels.
     */
    public static int getWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int getHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * Pixels for dp density-independent pixels on this screen, e.g. 10dp is 30px at 480dpi.
     */
    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * A Vietnamese mobile number in any usual form ("0912...", "+84912...", "0084912...",
     * "84912..."); null is not one.
     */
    public static boolean isPhoneNumber(String phone) {
        return NumberUtil.isValidMsisdn(NumberUtil.normalizeMsisdn(phone));
    }

    /**
     * The number in the "84..." form the server uses (see NumberUtil.normalizeMsisdn).
     */
    public static String normalizeMsisdn(String phone) {
        return NumberUtil.normalizeMsisdn(phone);
    }

    public static SharedApplication getMyApplication(Context context) {
        return (SharedApplication) context.getApplicationContext();
    }
}
