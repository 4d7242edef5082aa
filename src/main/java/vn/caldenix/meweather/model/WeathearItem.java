package vn.caldenix.meweather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One weather data point (current, hourly or daily), with Dark Sky field names. Serializable like
 * LocationWeathearItem that holds it. There is deliberately no clone: the unit switch converts
 * these objects in place through the shallow LocationWeathearItem clone.
 */
public class WeathearItem implements Item, Serializable {

    /**
     * "HH:mm dd/MM/yyyy"; daily points are at "00:00".
     */
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("summary")
    @Expose
    private String summary;
    /**
     * Icon name such as "clear-day" or "partly-cloudy-night" (see WeatherIconUtil).
     */
    @SerializedName("icon")
    @Expose
    private String icon;
    /**
     * Millimetres.
     */
    @SerializedName("precipIntensity")
    @Expose
    private Double precipIntensity;
    /**
     * Percent, 0 to 100.
     */
    @SerializedName("precipProbability")
    @Expose
    private Double precipProbability;
    /**
     * Celsius as sent; the unit switch rewrites the temperatures in place, so they hold the
     * unit last shown.
     */
    @SerializedName("temperature")
    @Expose
    private Double temperature;
    @SerializedName("apparentTemperature")
    @Expose
    private Double apparentTemperature;
    @SerializedName("temperatureHigh")
    @Expose
    private Double temperatureHigh;
    @SerializedName("temperatureLow")
    @Expose
    private Double temperatureLow;
    @SerializedName("dewPoint")
    @Expose
    private Double dewPoint;
    /**
     * Percent, 0 to 100.
     */
    @SerializedName("humidity")
    @Expose
    private Double humidity;
    /**
     * Millibars.
     */
    @SerializedName("pressure")
    @Expose
    private Double pressure;
    /**
     * Kilometres per hour, as windGust.
     */
    @SerializedName("windSpeed")
    @Expose
    private Double windSpeed;
    @SerializedName("windGust")
    @Expose
    private Double windGust;
    /**
     * Direction as display text.
     */
    @SerializedName("windBearing")
    @Expose
    private String windBearing;
    @SerializedName("uvIndex")
    @Expose
    private Integer uvIndex;

    public String getTime() {
        return time;
    }

    public String getSummary() {
        return summary;
    }

    public String getIcon() {
        return icon;
    }

    public Double getPrecipIntensity() {
        return precipIntensity;
    }

    public Double getPrecipProbability() {
        return precipProbability;
    }

    public Double getTemperature() {
        return temperature;
    }

    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }

    public Double getApparentTemperature() {
        return apparentTemperature;
    }

    public void setApparentTemperature(Double apparentTemperature) {
        this.apparentTemperature = apparentTemperature;
    }

    public Double getTemperatureHigh() {
        return temperatureHigh;
    }

    public void setTemperatureHigh(Double temperatureHigh) {
        this.temperatureHigh = temperatureHigh;
    }

    public Double getTemperatureLow() {
        return temperatureLow;
    }

    public void setTemperatureLow(Double temperatureLow) {
        this.temperatureLow = temperatureLow;
    }

    public Double getDewPoint() {
        return dewPoint;
    }

    public void setDewPoint(Double dewPoint) {
        this.dewPoint = dewPoint;
    }

    public Double getHumidity() {
        return humidity;
    }

    public Double getPressure() {
        return pressure;
    }

    public Double getWindSpeed() {
        return windSpeed;
    }

    public Double getWindGust() {
        return windGust;
    }

    public String getWindBearing() {
        return windBearing;
    }

    public Integer getUvIndex() {
        return uvIndex;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
