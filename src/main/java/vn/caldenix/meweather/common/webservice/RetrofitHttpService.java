/*
 * Retrofit interface whose calls all return the raw ResponseBody, so the caller does the JSON
 * parsing and must also close or fully read each body.
 */
package vn.caldenix.meweather.common.webservice;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface RetrofitHttpService {
    @GET
    Call<ResponseBody> getListUrl(@Header("Authorization") String token, @Url String url);

    @GET // for getting info msisdn
    Call<ResponseBody> getListUrl( @Url String url);

    /**
     * "./" resolves to the base URL itself, so every call to this method shares one path and
     * differs only in its JSON body.
     */
    @POST("./")
    Call<ResponseBody> getContentFormServer(
            @Body RequestBody params);

    @GET("point/search")
    Call<ResponseBody> searchPoint(@Query("q") String city);
}
