package vn.caldenix.meweather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request of getCurrentWeather. Sent with createNoneNUllRequestBody, so a session left null (no
 * login) is not sent at all.
 */
public class InputGetCurrentWeatherItem extends InputGetContentSessionItem {

    @SerializedName("lat")
    @Expose
    private Double lat;
    /**
     * "long" is a Java keyword, so the field is lng and only the annotation gives the wire key.
     */
    @SerializedName("long")
    @Expose
    private Double lng;

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLong(Double lng) {
        this.lng = lng;
    }
}
