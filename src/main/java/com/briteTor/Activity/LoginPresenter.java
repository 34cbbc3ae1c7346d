package com.briteTor.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.briteTor.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.Executor;

import app.epg2.AppUtils;
import app.ui.data.db.MultiUserDbHandler;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The Xtream Codes login step that LoginActivity and UserListAdapter share. The caller saves the server
 * URL as loginPrefsserverurl/serverUrlMAG first; login() then asks that server's player_api.php about the
 * username and password. A valid account is saved (loginPrefs, loginstatusdetails, loginprefsmultiuser and
 * its multi_user row) and ImportStreamsActivity opens. Otherwise the loading dialog (AppUtils.showLoading)
 * closes and a toast says why.
 */
public class LoginPresenter {
    private final Context context;

    public LoginPresenter(Context context) {
        this.context = context;
    }

    public void login(final String username, final String password) {
        Retrofit retrofit = AppUtils.buildRetrofit(context);
        // Without a Retrofit no request is sent, and the user sees the same toast as for a network
        // failure.
        if (retrofit == null) {
            fail(R.string.login_server_error);
            return;
        }
        // The answer is handled on the main thread, where the toasts and the next screen belong.
        Executor mainThread = new Handler(Looper.getMainLooper())::post;
        // newBuilder keeps the base URL and converters; only the callback executor changes.
        retrofit = retrofit.newBuilder().callbackExecutor(mainThread).build();
        retrofit.create(XtreamApi.class).login(username, password).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                // Retrofit gives a null body for a non-2xx answer, so HTTP errors end up as
                // login_invalid as well.
                JsonElement user = body == null ? null : body.get("user_info");
                // Only an auth value of "1" logs in. A user_info that is missing or not an object
                // is refused.
                if (user == null || !user.isJsonObject() || !"1".equals(XtreamApi.text(user.getAsJsonObject(), "auth"))) {
                    fail(R.string.login_invalid);
                    return;
                }
                JsonElement server = body.get("server_info");
                // A missing or non-object server_info still logs in, and save then gets null.
                save(username, password, server != null && server.isJsonObject() ? server.getAsJsonObject() : null);
                AppUtils.hideLoading();
                context.startActivity(new Intent(context, ImportStreamsActivity.class));
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Called for network and conversion errors only. HTTP error codes arrive in
                // onResponse.
                fail(R.string.login_server_error);
            }
        });
    }

    private void fail(int message) {
        AppUtils.hideLoading();
        AppUtils.showShortToast(context, context.getString(message));
    }

    /** Stores the keys the rest of the app reads about the logged-in account. */
    private void save(String username, String password, JsonObject server) {
        context.getSharedPreferences("loginPrefs", 0).edit()
                .putString("username", username)
                .putString("password", password)
                .putString("serverUrl", XtreamApi.text(server, "url"))
                .putString("serverProtocol", XtreamApi.text(server, "server_protocol"))
                .putString("serverPort", XtreamApi.text(server, "port"))
                .putString("serverPortHttps", XtreamApi.text(server, "https_port"))
                .putString("serverPortRtmp", XtreamApi.text(server, "rtmp_port"))
                .putString("serverTimeZone", XtreamApi.text(server, "timezone"))
                .apply();
        context.getSharedPreferences("loginstatusdetails", 0).edit()
                .putString("logincheckusernmae", username)
                .putString("logincheckpassword", password)
                .apply();
        // The URL the caller stored before login(), or "" if none was stored.
        String serverUrl = context.getSharedPreferences("loginPrefsserverurl", 0).getString("serverUrlMAG", "");
        MultiUserDbHandler accounts = new MultiUserDbHandler(context);
        // The id saveUser returns becomes the current userID below.
        int userId = accounts.saveUser(username, password, serverUrl);
        accounts.close();
        context.getSharedPreferences("loginprefsmultiuser", 0).edit()
                .putString("current_app_type", "api")
                .putInt("userID", userId)
                .putString("username", username)
                .apply();
    }
}
