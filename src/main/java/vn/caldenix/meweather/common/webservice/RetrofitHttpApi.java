package vn.caldenix.meweather.common.webservice;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Holds the Retrofit service of the app. Callers reset it, set the host and then ask for the
 * service, which is built on first use for the host last set. The service only takes and returns
 * raw RequestBody/ResponseBody, so Retrofit needs no converter.
 */
public enum RetrofitHttpApi {
    INSTANCE;

    private static final long TIMEOUT_SECONDS = 30;

    private String hostUrl = RetrofitHttpConfig.HOST_URL;
    /**
     * Kept across reset(): one client shares its connection pool and threads between requests.
     */
    private OkHttpClient okHttpClient;
    private RetrofitHttpService service;

    /**
     * Drops the built service, so the next EmozikHttpService() builds a new one.
     */
    public synchronized void reset() {
        service = null;
    }

    /**
     * The base URL must end in "/" (Retrofit refuses one that does not). A new host drops the
     * service built for the old one.
     */
    public synchronized void setHostUrl(String hostUrl) {
        if (this.hostUrl == null || !this.hostUrl.equals(hostUrl)) {
            service = null;
        }
        this.hostUrl = hostUrl;
    }

    public synchronized RetrofitHttpService EmozikHttpService() {
        if (service == null) {
            if (okHttpClient == null) {
                okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .build();
            }
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(hostUrl)
                    .client(okHttpClient)
                    .build();
            service = retrofit.create(RetrofitHttpService.class);
        }
        return service;
    }
}
