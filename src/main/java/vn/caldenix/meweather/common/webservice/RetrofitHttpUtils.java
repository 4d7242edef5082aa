/*
 * Wraps JSON text in an OkHttp request body typed application/json with UTF-8. The Object
 * overloads first serialize with a newly built Gson. A String argument picks the String overload,
 * so it is sent unchanged rather than quoted as a JSON string.
 */
package vn.caldenix.meweather.common.webservice;

import com.google.gson.GsonBuilder;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RetrofitHttpUtils {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody createRequestBody(String json){
        return RequestBody.create(JSON,json);
    }

    public static RequestBody createRequestBody(Object object){
        // serializeNulls keeps null fields; for example, a logout item without a push token gives
        // "push_token":null, while the method below drops that key.
        return  createRequestBody(new GsonBuilder().serializeNulls().create().toJson(object));
    }

    public static RequestBody createNoneNUllRequestBody(Object object){
        return  createRequestBody(new GsonBuilder().create().toJson(object));
    }
}
