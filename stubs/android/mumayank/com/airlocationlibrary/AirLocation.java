/*
 * Stand-in for AirLocation (mumayank.com.airlocationlibrary.AirLocation), a device location
 * helper that no registry here serves. Written from the app's callers (ActivityHome,
 * FarvoritePointActivity): it asks for the location permission when told to and it is missing,
 * takes the permission result through the forwarder, and reports LocationManager's last known fix
 * to onSuccess, else calls onFailed with the reason. It opens no location-settings dialog (that
 * needs Google Play services).
 */
package mumayank.com.airlocationlibrary;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * One location request, started by the constructor. The result goes to the callbacks exactly once.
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
    private final boolean shouldWeRequestOptimization;
    private final Callbacks callbacks;
    /** True while the permission dialog is open and its result has not come back. */
    private boolean waitingForPermission = false;
    private boolean finished = false;

    public AirLocation(Activity activity, boolean shouldWeRequestPermissions,
                       boolean shouldWeRequestOptimization, Callbacks callbacks) {
        this.activity = activity;
        this.shouldWeRequestOptimization = shouldWeRequestOptimization;
        this.callbacks = callbacks;
        if (hasPermission()) {
            deliverLastKnownLocation();
        } else if (shouldWeRequestPermissions) {
            waitingForPermission = true;
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
        } else {
            fail(LocationFailedEnum.LocationPermissionNotGranted);
        }
    }

    /**
     * The activity forwards every result here. The stand-in starts no screen for a result itself,
     * so only a result carrying this request's code while the permission is still awaited
     * concerns it: the permission is then checked again and the request goes on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || !waitingForPermission) {
            return;
        }
        waitingForPermission = false;
        if (hasPermission()) {
            deliverLastKnownLocation();
        } else {
            fail(LocationFailedEnum.LocationPermissionNotGranted);
        }
    }

    /**
     * The activity forwards every permission result here; only this request's code continues it.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || !waitingForPermission) {
            return;
        }
        waitingForPermission = false;
        boolean granted = false;
        if (grantResults != null) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                    break;
                }
            }
        }
        if (granted || hasPermission()) {
            deliverLastKnownLocation();
        } else {
            fail(LocationFailedEnum.LocationPermissionNotGranted);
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

    private void deliverLastKnownLocation() {
        Location location = lastKnownLocation();
        if (location != null) {
            if (!finished) {
                finished = true;
                callbacks.onSuccess(location);
            }
        } else if (isInFlightMode()) {
            fail(LocationFailedEnum.DeviceInFlightMode);
        } else if (shouldWeRequestOptimization && !isAnyProviderEnabled()) {
            // location is switched off on the device
            fail(LocationFailedEnum.LocationOptimizationPermissionNotGranted);
        } else {
            fail(LocationFailedEnum.HighPrecisionNA_TryAgainPreferablyWithInternet);
        }
    }

    /** The first last known fix of the GPS, network and passive providers, or null. */
    private Location lastKnownLocation() {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        for (String provider : PROVIDERS) {
            try {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // provider not allowed or not present: try the next one
            }
        }
        return null;
    }

    private boolean isAnyProviderEnabled() {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (lm.isProviderEnabled(provider)) {
                    return true;
                }
            } catch (Exception e) {
                // provider not present
            }
        }
        return false;
    }

    private boolean isInFlightMode() {
        return Settings.Global.getInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    private void fail(LocationFailedEnum reason) {
        if (!finished) {
            finished = true;
            callbacks.onFailed(reason);
        }
    }
}
