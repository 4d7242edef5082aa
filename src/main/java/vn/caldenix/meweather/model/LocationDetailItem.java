/*
 * Reply model joining a location's weather, under the weather key, with its info, under the info
 * key. Either object stays null when its key is missing, so check both before use.
 */
package vn.caldenix.meweather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocationDetailItem implements Item {

    @SerializedName("weather")
    @Expose
    private LocationWeathearItem weather;
    @SerializedName("info")
    @Expose
    private LocationInfoItem info;

    public LocationWeathearItem getWeather() {
        return weather;
    }

    public void setWeather(LocationWeathearItem weather) {
        this.weather = weather;
    }

    public LocationInfoItem getInfo() {
        return info;
    }

    public void setInfo(LocationInfoItem info) {
        this.info = info;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
