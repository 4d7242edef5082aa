package vn.caldenix.meweather.common.util;

import vn.caldenix.meweather.R;

/**
 * Drawables for the weather the server describes.
 */
public class WeatherIconUtil {

    /**
     * The icon for an icon name of the server ("clear-day", "rain", "partly-cloudy-night", ...);
     * a null or unknown name gets the default icon.
     */
    public static int getIconWWeather(String icon) {
        if (icon == null) {
            return R.drawable.ic_weather_default;
        }
        switch (icon) {
            case "clear-day":
                return R.drawable.ic_weather_clear_day;
            case "clear-night":
                return R.drawable.ic_weather_clear_night;
            case "rain":
                return R.drawable.ic_weather_rain;
            case "snow":
                return R.drawable.ic_weather_snow;
            case "sleet":
                return R.drawable.ic_weather_sleet;
            case "wind":
                return R.drawable.ic_weather_wind;
            case "fog":
                return R.drawable.ic_weather_fog;
            case "cloudy":
                return R.drawable.ic_weather_cloudy;
            case "partly-cloudy-day":
                return R.drawable.ic_weather_partly_cloudy_day;
            case "partly-cloudy-night":
                return R.drawable.ic_weather_partly_cloudy_night;
            default:
                return R.drawable.ic_weather_default;
        }
    }

    /**
     * The raindrop for a chance of rain in percent: low under 30, medium from 30 to 69, high from
     * 70.
     */
    public static int getRainDropIcon(int probabilityPercent) {
        if (probabilityPercent < 30) {
            return R.drawable.ic_rain_drop_low;
        }
        if (probabilityPercent < 70) {
            return R.drawable.ic_rain_drop_medium;
        }
        return R.drawable.ic_rain_drop_high;
    }
}
