package vn.caldenix.meweather;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's geocoder as the host gives it: every Geocoder answers with the one address that
 * the host set for the current location, or with none when the host set no admin area.
 */
@Implements(Geocoder.class)
public class HostGeocoder {
    static String subAdminArea = "Cầu Giấy";
    static String adminArea = "Hà Nội";

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> list = new ArrayList<>();
        if (adminArea == null) {
            return list;
        }
        Address address = new Address(Locale.getDefault());
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setSubAdminArea(subAdminArea);
        address.setAdminArea(adminArea);
        address.setAddressLine(0, subAdminArea + ", " + adminArea);
        list.add(address);
        return list;
    }
}
