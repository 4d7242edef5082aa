/*
 * Stand-in for AirLocation (mumayank.com.airlocationlibrary.AirLocation), a device location
 * helper that no registry here serves. Written from the app's callers (ActivityHome,
 * FarvoritePointActivity): it asks for the location permission when told to and it is missing,
 * takes the permission result through the forwarder, and reports LocationManager's last known fix
 * to onSuccess, else calls onFailed. It opens no location-settings dialog (that needs Google Play
 * services).
 */
package mumayank.com.airlocationlibrary;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * One location request, started by the constructor.
 */
public class AirLocation {

    public interface Callbacks {
        void onSuccess(Location location);

        void onFailed(LocationFailedEnum locationFailedEnum);
    }

    public enum LocationFailedEnum {
        DeviceInFlightMode,
        LocationPermissionNotGranted,
        LocationOptimizationPermissionNotGranted,
        HighPrecisionNA_TryAgainPreferablyWithInternet
    }

    /** Request code of the permission request; results with other codes are not ours. */
    private static final int REQUEST_CODE = 1235;
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /** Providers asked for a last known fix, in this order. */
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Activity activity;
    private final Callbacks callbacks;

    public AirLocation(Activity activity, boolean shouldWeRequestPermissions,
                       boolean shouldWeRequestOptimization, Callbacks callbacks) {
        this.activity = activity;
        this.callbacks = callbacks;
        if (hasPermission()) {
            deliverLastKnownLocation();
        } else if (shouldWeRequestPermissions) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
        } else {
            callbacks.onFailed(LocationFailedEnum.LocationPermissionNotGranted);
        }
    }

    /**
     * The activity forwards every result here; this stand-in starts no screen for a result, so
     * there is nothing to take.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The activity forwards every permission result here; only this request's code continues it.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (hasPermission()) {
            deliverLastKnownLocation();
        } else {
            callbacks.onFailed(LocationFailedEnum.LocationPermissionNotGranted);
        }
    }

    private boolean hasPermission() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /** The first last known fix of the GPS, network and passive providers. */
    private void deliverLastKnownLocation() {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : PROVIDERS) {
            Location location = lm.getLastKnownLocation(provider);
            if (location != null) {
                callbacks.onSuccess(location);
                return;
            }
        }
        callbacks.onFailed(LocationFailedEnum.HighPrecisionNA_TryAgainPreferablyWithInternet);
    }
}
