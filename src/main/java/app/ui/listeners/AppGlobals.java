/*
 * Holds process-wide static state shared across screens: database handlers, several
 * SharedPreferences instances with their editors, a Context, session strings, a selection index
 * and references to login-form views. Apart from the list, search query and index, nothing here
 * assigns these fields, so callers must set them before they are read. The two getters enforce
 * that order by throwing when the handler or the context is still null.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import app.core.data.db.DatabaseHelper;
import app.ui.data.db.MultiUserDbHandler;
import app.ui.settings.SettingsStore;
import soup.neumorphism.NeumorphButton;
import soup.neumorphism.NeumorphCardView;

public final class AppGlobals
{
    public static MultiUserDbHandler multiUserDbHandler;
    public static DatabaseHelper databaseHelper;
    public static SharedPreferences settingsPreferences;
    public static SharedPreferences.Editor settingsEditor;
    public static SharedPreferences playerPreferences;
    public static SharedPreferences recordingPreferences;
    public static SharedPreferences cachePreferences;
    public static SharedPreferences userPreferences;
    public static SharedPreferences.Editor userEditor;
    public static SharedPreferences sessionPreferences;
    public static SharedPreferences.Editor sessionEditor;
    public static SharedPreferences preferences;
    public static SharedPreferences parentalPreferences;
    public static SettingsStore adManager;
    public static Context context;
    public static boolean isReady;
    public static String currentPlaylistName;
    public static String currentUserName;
    public static String deviceName;
    public static String deviceId;
    public static ProgressDialog progressDialog;
    public static String selectedAppName;

    /**
     * Created when the class loads, so callers can add to it without a null check.
     */
    public static ArrayList<String> stringList = new ArrayList<>();
    /**
     * Starts empty rather than null, so a read before any search still gets a usable string.
     */
    public static String searchQuery = "";

    /**
     * Starts at -1, which is below any valid list index, so it marks that nothing is selected
     * until a caller assigns a real position.
     */
    public static int selectedIndex = -1;

    // UI components
    public static RelativeLayout layoutOne;
    public static RelativeLayout layoutTwo;
    public static RelativeLayout layoutThree;
    public static RelativeLayout layoutFour;
    public static RelativeLayout layoutFive;
    public static RelativeLayout layoutSix;
    public static RelativeLayout layoutSeven;
    public static RelativeLayout layoutEight;
    public static NeumorphButton actionButton;
    public static EditText nameInput;
    public static EditText urlInput;
    public static EditText portInput;
    public static EditText passwordInput;
    public static CheckBox rememberCheckBox;
    public static TextView titleView;
    public static LinearLayout contentLayout;
    public static RelativeLayout headerLayout;
    public static ImageView logoView;
    public static NeumorphCardView cardView;
    /**
     * The editor-action listener clicks this button when the keyboard's done action fires; while
     * it is unassigned, that listener does nothing.
     */
    public static NeumorphButton loginButton;

    static
    {
        new ArrayList<>();
        new ArrayList<>();
        new SimpleDateFormat("dd/MM/yyyy");
        String model = Build.MODEL;
        new ArrayList<>();
    }

    // Method to get the multi-user database handler, ensuring it's not null
    public static MultiUserDbHandler getMultiUserDbHandler() {
        // An unset handler does not come back as null: Kotlin's
        // UninitializedPropertyAccessException is raised with the property name, so a missing
        // setup step fails at the call site.
        if (multiUserDbHandler == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("multiuserdbhandler");
            // Never reached, because the call above always throws; it only lets Java see that the
            // branch ends.
            throw null;
        }
        return multiUserDbHandler;
    }

    public static Context getAppContext() {
        // This has the same contract as the handler getter: the context must be assigned first, or
        // the call throws instead of returning null.
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        return context;
    }
}
