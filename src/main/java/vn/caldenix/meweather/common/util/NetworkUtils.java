package vn.caldenix.meweather.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether a network is connected. Callers treat any value above TYPE_NOT_CONNECTED as online.
 */
public class NetworkUtils {
    public static final int TYPE_NOT_CONNECTED = 0;

    /**
     * 1 when a network is connected, TYPE_NOT_CONNECTED when none is.
     */
    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected() ? 1 : TYPE_NOT_CONNECTED;
    }
}
