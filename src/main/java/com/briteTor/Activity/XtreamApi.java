package com.briteTor.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The Xtream Codes player_api.php calls of the login and the import, made on the Retrofit that
 * AppUtils.buildRetrofit builds from the server URL saved as loginPrefsserverurl/serverUrlMAG.
 */
public interface XtreamApi {

    /** No action: user_info (auth 1 for a valid account) and server_info. */
    @GET("player_api.php")
    Call<JsonObject> login(@Query("username") String username, @Query("password") String password);

    /** A list action: get_live_categories, get_live_streams, get_vod_categories, get_vod_streams, ... */
    @GET("player_api.php")
    Call<JsonArray> list(@Query("username") String username, @Query("password") String password,
                         @Query("action") String action);

    /** A field of a reply as text ("" when it is missing or not a plain value). */
    static String text(JsonObject object, String key) {
        JsonElement element = object == null ? null : object.get(key);
        return element == null || !element.isJsonPrimitive() ? "" : element.getAsString();
    }
}
