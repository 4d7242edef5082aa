package vn.caldenix.meweather.common.webservice;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Holds the Retrofit service of the app. Callers reset it, set the host and then ask for the
 * service, which is built on first use for the host last set. The service only takes and returns
 * raw RequestBody/ResponseBody, so Retrofit needs no converter.
 */
public enum RetrofitHttpApi {
    INSTANCE;

    /**
     * Kept across reset(): one client shares its connection pool and threads between requests.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private String hostUrl = RetrofitHttpConfig.HOST_URL;
    private RetrofitHttpService service;

    /**
     * Drops the built service, so the next EmozikHttpService() builds a new one.
     */
    public synchronized void reset() {
        service = null;
    }

    /**
     * The base URL must end in "/" (Retrofit refuses one that does not).
     */
    public synchronized void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    public synchronized RetrofitHttpService EmozikHttpService() {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(hostUrl)
                    .client(okHttpClient)
                    .build()
                    .create(RetrofitHttpService.class);
        }
        return service;
    }
}
