package app.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Objects;

import k0.k.b.c;

import l0.a.a.k;

import o0.c.d.b;
import o0.c.e.f_2;
import o0.c.e.h;

/**
 * Fetches a store page in the background and records in "MyPref" whether the element read from it
 * had any text.
 */
public final class PlayStoreCheckTask extends AsyncTask<Void, Void, String> {

    public final Context context;

    @Override
    public String doInBackground(Void[] param) {
        // A null argument ends in a thrown exception, not in a null result.
        if (param == null) {
            c.f("p0");
            throw null;
        }
        String appVersion = null;

        try {
            b connection = (b) k.b("https://play.google.com/store/apps/details?id=androidx.multidex&hl=en");
            b.c request = (b.c) connection.a_4;
            Objects.requireNonNull(request);
            k.g(true, "Timeout milliseconds must be 0 (infinite) or greater");
            // The 3000 ms timeout is set after k.g accepts a nonnegative value.
            request.e = 3000;
            k.k("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6",
                    "User agent must not be null");
            ((b.b_2) connection.a_4).c("User-Agent", "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
            k.k("http://www.google.com", "Referrer must not be null");
            ((b.b_2) connection.a_4).c("Referer", "http://www.google.com");
            f_2 page = connection.a();
            // Reads the text of the first element matching the store page selector
            String jsoupSelector = "div.hAyfc:nth-child(4) > span:nth-child(2) >div:nth-child(1) > span:nth-child(1)";
            k.j(" div.hAyfc:nth-child(4) > span:nth-child(2) >div:nth-child(1) > span:nth-child(1)");
            k.h(jsoupSelector);
            k.j(page);
            ArrayList elements = k.a(o0.c.g.f_2.g(jsoupSelector), page);
            // If nothing matches, the element is null and the next line throws. The catch below
            // then leaves the result null.
            h jSoupElement = elements.isEmpty() ? null : (h) elements.get(0);

            appVersion = jSoupElement.z();

        } catch (Exception e){

        }

        return appVersion;
    }

    @Override
    public void onPostExecute(String result) {

        super.onPostExecute(result);

        SharedPreferences.Editor editor;

        // Null and empty results both take the else branch.
        if(result != null && result.length() != 0) {

            editor = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
            editor.putBoolean("AppExist", true);

        } else {

            // Only the failure branch writes Update=false to "SplashAppUpdate". On success that
            // preference is left unchanged.
            SharedPreferences.Editor preferencesEditor = context.getSharedPreferences("SplashAppUpdate", Context.MODE_PRIVATE).edit();
            preferencesEditor.putBoolean("Update", false);
            preferencesEditor.apply();

            editor = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
            editor.putBoolean("AppExist", false);

        }

        editor.apply();

    }

    public PlayStoreCheckTask(Context context) {
        this.context = context;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // The version name is only checked here and not stored. A missing package is logged,
            // and the constructor still completes.
            c.b(info.versionName, "context.packageManager.g\u2026ckageName, 0).versionName");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
