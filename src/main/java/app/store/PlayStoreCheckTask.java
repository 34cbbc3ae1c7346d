/*
 * Fetches a Play Store details page, reads one text node through a CSS selector, and records in
 * shared preferences whether any text was found. doInBackground runs off the main thread and
 * returns that text or null; onPostExecute then runs on the main thread and stores AppExist in
 * MyPref, and on a miss also sets Update to false in SplashAppUpdate. The constructor stores the
 * context that onPostExecute uses.
 */
package app.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import kotlin.jvm.internal.Intrinsics;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class PlayStoreCheckTask extends AsyncTask<Void, Void, String> {

    public final Context context;

    @Override
    public String doInBackground(Void[] param) {
        if (param == null) {
            Intrinsics.checkParameterIsNotNull(param, "p0");
            throw null;
        }
        // Stays null if the fetch or the lookup fails, which onPostExecute reads as not found.
        String appVersion = null;

        try {
            Connection connection = Jsoup.connect("https://play.google.com/store/apps/details?id=androidx.multidex&hl=en");
            // The page fetch gives up after 3000 ms.
            connection.timeout(3000);
            connection.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
            connection.referrer("http://www.google.com");
            Document page = connection.get();
            // Reads the text of the first element matching the store page selector
            String jsoupSelector = "div.hAyfc:nth-child(4) > span:nth-child(2) >div:nth-child(1) > span:nth-child(1)";
            Elements elements = page.select(jsoupSelector);
            // An empty match leaves the element null; the call below then throws, the catch
            // swallows it, and null is returned.
            Element jSoupElement = elements.isEmpty() ? null : elements.get(0);

            // ownText takes only the element's own text, not that of its children.
            appVersion = jSoupElement.ownText();

        } catch (Exception e){

        }

        return appVersion;
    }

    @Override
    public void onPostExecute(String result) {

        super.onPostExecute(result);

        SharedPreferences.Editor editor;

        // Null and empty results both count as not found.
        if(result != null && result.length() != 0) {

            editor = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
            editor.putBoolean("AppExist", true);

        } else {

            SharedPreferences.Editor preferencesEditor = context.getSharedPreferences("SplashAppUpdate", Context.MODE_PRIVATE).edit();
            preferencesEditor.putBoolean("Update", false);
            // The SplashAppUpdate change is applied on its own, apart from the MyPref edit.
            preferencesEditor.apply();

            editor = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
            editor.putBoolean("AppExist", false);

        }

        // apply stores the edit in memory at once and writes it to disk in the background.
        editor.apply();

    }

    public PlayStoreCheckTask(Context context) {
        this.context = context;
        try {
            PackageManager manager = context.getPackageManager();
            // The app's own version name is only checked for null here and is not kept.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            Intrinsics.checkExpressionValueIsNotNull(info.versionName, "context.packageManager.g\u2026ckageName, 0).versionName");
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, it is logged and construction still completes.
            e.printStackTrace();
        }
    }
}
