package vn.caldenix.meweather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request of addFavouriteLocation: the picked point and the name shown for it in the list.
 */
public class InputAddFavouriteLocationItem extends InputGetContentSessionItem {

    @SerializedName("lat")
    @Expose
    private Double lat;
    /**
     * Field lng, wire key "long", as in InputGetCurrentWeatherItem.
     */
    @SerializedName("long")
    @Expose
    private Double lng;
    @SerializedName("name")
    @Expose
    private String name;

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLong(Double lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }
}
