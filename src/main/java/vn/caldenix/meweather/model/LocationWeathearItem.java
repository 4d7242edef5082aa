/*
 * Weather for one location: the current reading plus hourly and daily lists, each element a
 * WeathearItem. The lists start null and stay null when the reply lacks their key.
 */
package vn.caldenix.meweather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LocationWeathearItem implements Item, Cloneable, Serializable {

    @SerializedName("currently")
    @Expose
    private WeathearItem currently;
    @SerializedName("hourly")
    @Expose
    private List<WeathearItem> hourly = null;
    @SerializedName("daily")
    @Expose
    private List<WeathearItem> daily = null;

    public WeathearItem getCurrently() {
        return currently;
    }

    public void setCurrently(WeathearItem currently) {
        this.currently = currently;
    }

    public List<WeathearItem> getHourly() {
        return hourly;
    }

    public void setHourly(List<WeathearItem> hourly) {
        this.hourly = hourly;
    }

    public List<WeathearItem> getDaily() {
        return daily;
    }

    public void setDaily(List<WeathearItem> daily) {
        this.daily = daily;
    }


    @Override
    public boolean isSection() {
        return false;
    }


    /**
     * super.clone is shallow: the copy shares the same currently object and list instances, so
     * editing a list through the copy also changes the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
