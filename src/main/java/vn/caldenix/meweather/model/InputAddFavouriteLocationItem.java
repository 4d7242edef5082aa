package vn.caldenix.meweather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request of addFavouriteLocation: the picked point and the name shown for it in the list.
 */
public class InputAddFavouriteLocationItem implements Item {

    @SerializedName("cmd_code")
    @Expose
    private String cmdCode;
    @SerializedName("session")
    @Expose
    private String session;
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

    public void setCmdCode(String cmdCode) {
        this.cmdCode = cmdCode;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLong(Double lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
