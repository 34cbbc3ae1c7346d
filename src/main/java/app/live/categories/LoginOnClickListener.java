/*
 * Handles a tap on a row of the stored-user list. The last row opens the login screen. Any other
 * row shows progress, saves its credentials to the login and server preferences, and copies them
 * onto the adapter. It then chooses an app type from the source type: "file" and "url" give "m3u",
 * and anything else gives "api". For m3u it records the type and user id in "loginprefsmultiuser",
 * then loads the local file or the URL in a background task. For api it calls the login presenter
 * and stores the user id only if that call returns normally.
 */
package app.live.categories;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.briteTor.Activity.LoginActivity;
import com.briteTor.R;

import app.core.ListItem;

import java.io.File;
import java.util.Objects;

public final class LoginOnClickListener implements View.OnClickListener {
    public final UserListAdapter loginActivity;
    public final int position;
    public final String username;
    public final String password;
    public final String serverUrl;
    public final String activationCode;
    public final ListItem source;
    public final int userId;

    @Override
    public final void onClick(View view) {
        // The last entry of the list opens the login screen instead of a stored user
        if (this.loginActivity.userList.size() - 1 == position) {
            Intent intent = new Intent(this.loginActivity.context, LoginActivity.class);
            loginActivity.context.startActivity(intent);
        } else {
            // Progress is shown before any preference write. In this method, hideProgress runs
            // only on the missing-file branch.
            this.loginActivity.showProgress();

            SharedPreferences.Editor editor = this.loginActivity.loginPrefsEditor;
            if (editor != null) {
                editor.putString("username",username);
            } else {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }

            SharedPreferences.Editor editor9 = this.loginActivity.loginPrefsEditor;
            if (editor9 != null) {
                editor9.putString("password", this.password);
            } else {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            SharedPreferences.Editor editor10 = this.loginActivity.loginPrefsEditor;
            if (editor10 != null) {
                // The same "serverUrlMAG" key is also written to the server preferences below.
                editor10.putString("serverUrlMAG",serverUrl);
            } else {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            SharedPreferences.Editor editor21 = this.loginActivity.loginPrefsEditor;
            if (editor21 != null) {
                // An empty activation code is always stored, whatever the field holds. The field
                // itself is only copied onto the adapter further down.
                editor21.putString("activationCode","");
            } else {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            SharedPreferences.Editor editor22 = this.loginActivity.loginPrefsEditor;
            if (editor22 != null) {
                editor22.putString("loginWith","loginWithDetails");
            } else {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            SharedPreferences.Editor editor23 = this.loginActivity.loginPrefsEditor;
            if (editor23 != null) {
                // All five puts are applied together in one asynchronous write.
                editor23.apply();
            } else {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            // The file branch below reads loginActivity.serverUrl, so this copy must come before
            // it.
            this.loginActivity.activationCode = this.activationCode;
            this.loginActivity.username = this.username;
            UserListAdapter userListAdapter = this.loginActivity;
            userListAdapter.password = password;
            this.loginActivity.serverUrl = this.serverUrl;

            SharedPreferences sharedPreferences = this.loginActivity.serverPrefs;
            if (sharedPreferences != null) {
                // A fresh editor is created on every click and kept on the adapter for the two
                // calls that follow.
                this.loginActivity.serverPrefsEditor = sharedPreferences.edit();
            } else {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            SharedPreferences.Editor editor26 = this.loginActivity.serverPrefsEditor;
            if (editor26 != null) {
                editor26.putString("serverUrlMAG", this.serverUrl);
            } else {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            SharedPreferences.Editor editor27 = this.loginActivity.serverPrefsEditor;
            if (editor27 != null) {
                editor27.apply();
            } else {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }

            ListItem listItem = this.source;
            if (listItem != null) {
                String type = listItem.type;
                // A null type, or any value other than "file" or "url", gives "api". For example,
                // "url" gives "m3u".
                this.loginActivity.appType = (type != null && kotlin.jvm.internal.Intrinsics.areEqual(type, "file") || type != null && kotlin.jvm.internal.Intrinsics.areEqual(type, "url")) ? "m3u" : "api";
            } else {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            if (kotlin.jvm.internal.Intrinsics.areEqual(this.loginActivity.appType, "m3u")) {
                Context context = this.loginActivity.context;
                if (context != null) {
                    // Mode 0 is MODE_PRIVATE. The app type is recorded before loading starts.
                    context.getSharedPreferences("loginprefsmultiuser", 0).edit().putString("current_app_type", "m3u").apply();
                    int temp1 = this.userId;
                    Context context2 = this.loginActivity.context;
                    if (context2 != null) {
                        SharedPreferences.Editor editor2 = context2.getSharedPreferences("loginprefsmultiuser", 0).edit();
                        // The user id is saved before the load task starts, on both the file and
                        // the URL paths.
                        editor2.putInt("userID", temp1);
                        editor2.apply();
                        if("file".equals(source.type)) {
                            Objects.requireNonNull(loginActivity);
                            File m3uFile = new File(loginActivity.serverUrl);
                            // A missing path hides the progress and shows a short toast instead of
                            // starting a task.
                            if (m3uFile.exists()) {
                                // THREAD_POOL_EXECUTOR lets the load run in parallel with other
                                // AsyncTasks instead of on the default serial executor. The path
                                // is passed as the only argument.
                                new UserListAdapter.FileLoadTask(loginActivity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{loginActivity.serverUrl});
                            } else {
                                loginActivity.hideProgress();
                                Toast.makeText(loginActivity.context,
                                        loginActivity.context.getResources().getString(R.string.m3u_file_not_found),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else if("url".equals(source.type)) {
                            Objects.requireNonNull(loginActivity);
                            // The task is an inner class bound to this adapter and runs with no
                            // arguments on the default executor.
                            loginActivity.new UrlLoadTask().execute(new Void[0]);
                        }
                    } else {
                        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "context");
                        throw null;
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "context");
                    throw null;
                }
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(this.loginActivity.appType, "api")) {
                Context context3 = this.loginActivity.context;
                if (context3 != null) {
                    context3.getSharedPreferences("loginprefsmultiuser", 0).edit().putString("current_app_type", "api").apply();

                    try {
                        // If login throws, the catch below drops the exception and the user id is
                        // not written.
                        this.loginActivity.loginPresenter.login(username, this.password);
                        int userId7 = this.userId;
                        Context context4 = this.loginActivity.context;
                        if (context4 != null) {
                            SharedPreferences.Editor editor3 = context4.getSharedPreferences("loginprefsmultiuser", 0).edit();
                            editor3.putInt("userID", userId7);
                            editor3.apply();
                        } else {
                            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "context");
                            throw null;
                        }
                    } catch (Exception ex) {
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "context");
                    throw null;
                }
            }
        }
    }

    /**
     * The arguments are stored as given. Position is compared with the adapter's list size on each
     * click.
     */
    public LoginOnClickListener(UserListAdapter adapter, int position, String username, String password, String serverUrl, String activationCode, ListItem source, int userId) {
        this.loginActivity = adapter;
        this.position = position;
        this.username = username;
        this.password = password;
        this.serverUrl = serverUrl;
        this.activationCode = activationCode;
        this.source = source;
        this.userId = userId;
    }
}
