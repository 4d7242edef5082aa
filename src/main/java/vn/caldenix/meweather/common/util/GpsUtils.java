/*
 * Location helpers. There are two separate checks for whether location is switched on: one asks
 * LocationManager about its providers, the other reads the secure settings. A reverse-geocode
 * lookup turns coordinates into a display name. The helpers share no state.
 * Geocoder.getFromLocation blocks the calling thread while it looks up the address.
 */
package vn.caldenix.meweather.common.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GpsUtils {

    /**
     * True when either the GPS or the network provider is on. A provider whose query throws counts
     * as off.
     */
    public static boolean checkGpsEnable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }
        return (gps_enabled || network_enabled);
    }

    public static boolean isLocationEnabled(Context context) {
        // From API 19 the LOCATION_MODE setting decides, and a missing setting counts as off.
        // Older releases count any non-empty allowed-providers list as on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = Settings.Secure.LOCATION_MODE_OFF;
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * With address true, returns the first address line. Otherwise returns "SubAdminArea
     * AdminArea", falling back to the country name and then a fixed placeholder. An I/O failure
     * or no address returns "".
     */
    public static String getNameFormLocation(Context context,boolean address ,double lat, double lng) {
        Geocoder geocoder;
        List<Address> addresses = null;
        geocoder = new Geocoder(context, Locale.getDefault());

        String addressName = "";
        try {
            // Asks for at most one result. lat must be within -90..90 and lng within -180..180, or
            // Geocoder throws IllegalArgumentException, which the IOException catch does not
            // cover.
            addresses = geocoder.getFromLocation(lat, lng, 1);
            if (addresses == null || addresses.isEmpty()) {
                return addressName;
            }
            Address addressObject = addresses.get(0);
            if (address) {
                addressName = addressObject.getAddressLine(0);
            } else {
                String city = "";
                String state = "";
                if (!Utils.isNullOrEmpty(addressObject.getSubAdminArea())) {
                    // The trailing space separates city from state. For example, SubAdminArea "X"
                    // and AdminArea "Y" give "X Y", while SubAdminArea alone leaves "X " with the
                    // space.
                    city = addressObject.getSubAdminArea() + " ";
                }
                if (!Utils.isNullOrEmpty(addressObject.getAdminArea())) {
                    state = addressObject.getAdminArea();
                }
                addressName = city + state;
                if (Utils.isNullOrEmpty(addressName)) {
                    addressName = !Utils.isNullOrEmpty(addressObject.getCountryName())?addressObject.getCountryName():" Không xác định";
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return addressName;
    }
}
