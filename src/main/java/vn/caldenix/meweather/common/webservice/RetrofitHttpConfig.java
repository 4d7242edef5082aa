/*
 * Holds the base addresses used for web requests and the string names of the server operations.
 * The two URL fields are non-final statics, so any code can repoint them at runtime, while the
 * operation names are final constants. HEADER_AUTH_PREFIX ends in a space, so concatenating it
 * with a token leaves exactly one space between the two.
 */
package vn.caldenix.meweather.common.webservice;

public class RetrofitHttpConfig {

    public static final String HEADER_AUTH_PREFIX = "oak_token ";

    /**
     * Ends with a slash; under standard URL resolution a relative path such as point/search is
     * appended after the last segment instead of replacing it.
     */
    public static String HOST_URL = "https://api-app.weather.service.example/api/weather/";
    public static final String GET_MEDIA_DETAIL = "getMediaDetail";
    public static final String GET_USER_INFO = "getUserInfo";
    public static final String LOGIN = "login";
    public static final String UPDATE_USER_INFO = "updateUserInfo";
    public static final String FORGET_PASSWORD = "forgetPassword";
    public static final String CHANGE_PASSWORD = "changePassword";
    public static final String ADD_FAVOURITE_LOCATION = "addFavouriteLocation";
    public static final String GET_LIST_FAVOURITE_LOCATION = "getListFavouriteLocation";
    public static final String DELETE_FAVOURITE_LOCATION = "deleteFavouriteLocation";
    public static final String GET_NEWS_BY_CATEGORY = "getNewsByCategory";
    public static final String GET_NEWS_BY_KEYWORD = "getNewsByKeyword";
    public static final String GET_FAVOURITE_PACKAGE_CONTENT_BY_USER = "getFavouritePackageContentByUser";
    public static final String UPDATE_FAVOURITE_PACKAGE = "updateFavouritePackage";
    public static final String GET_CONTENT_BY_PACKAGE_ID = "getContentByPackageId";
    public static final String GET_PACKAGE_INFO = "getPackageInfo";
    public static final String UPDATE_FEEDBACK = "updateFeedback";
    public static final String LOGOUT = "logout";
    public static final String LIST_PACKAGE_BY_SERVICE = "listPackageByService";
    public static final String GET_LIST_QUESTION = "getQuestionList";
    public static final String GET_NEWS_BY_TAG="getNewsByTag";
    public static final String GET_HOT_NEWS="getHotNews";
    public static final String SIGNIN = "signin";

    public static String MSISDN_GET_URL = "http://weather.service.example/header.php/";
    public static final String GET_CURRENT_WEATHER = "getCurrentWeather";
    /**
     * The value is getHourlyForecast, so anything matching on the value sees the hourly forecast
     * name rather than a 24h string.
     */
    public static final String GET_WEATHER_24h = "getHourlyForecast";
    public static final String GET_DAILY_FORECAST= "getDailyForecast";
}
