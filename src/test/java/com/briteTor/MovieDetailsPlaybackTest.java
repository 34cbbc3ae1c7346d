/*
 * Robolectric tests, with native graphics, for a movie's details screen and for what its Play
 * menu, trailer button and plot link start. Each test logs in with TestAccounts.loginXtream and
 * stops the server afterwards. openDetails builds the grid of movie category 11, taps its first
 * movie and builds the details screen from the started intent, then uses await to wait until
 * canPlay is set. choose opens the Play popup menu, picks an item and returns the next started
 * intent, and open checks that intent's target before building it. movieUrl is the stream address
 * that the built-in player, the external app and the cast load are all expected to receive.
 */
package com.briteTor;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briteTor.Activity.PlayingExternalPlayerActivity;
import com.briteTor.Activity.ViewDetailsActivity;
import com.briteTor.Activity.VodActivityNewFlowSubCategories;
import com.briteTor.Activity.YouTubePlayerActivity;
import com.briteTor.exoplayer.EXOPlayerVODActivity;
import com.briteTor.miscelleneious.chromecastfeature.ExpandedControlsActivity;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.CastContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.core.data.db.ExternalPlayerDbHelper;
import stubs.server.XtreamServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Movie details, playing (built-in and external player), casting and the trailer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MovieDetailsPlaybackTest {
    /**
     * Set in login and stopped in stopServer; its port is used to build movieUrl.
     */
    private XtreamServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void login() throws Exception {
        server = TestAccounts.loginXtream();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs main-looper tasks due within 100 ms and then sleeps 10 ms, for at most 20 seconds. It
     * asserts nothing, so a timeout only shows up in the caller's next assertion.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** Taps "Night Drive" (201) in the grid of movie category 11 and opens the details this starts. */
    private ViewDetailsActivity openDetails() throws InterruptedException {
        // category_name is set to the id as well.
        Intent intent = new Intent(context, VodActivityNewFlowSubCategories.class).putExtra("category_id", "11").putExtra("category_name", "11");
        VodActivityNewFlowSubCategories grid = Robolectric.buildActivity(VodActivityNewFlowSubCategories.class, intent).setup().get();
        RecyclerView movies = grid.findViewById(R.id.my_recycler_view);
        // The grid loads asynchronously, so it is tapped only after both movies of category 11 are
        // shown; row 0 is "Night Drive".
        await(() -> movies.getChildCount() == 2);
        movies.getChildAt(0).findViewById(R.id.rl_movie1).performClick();
        ViewDetailsActivity details = open(ViewDetailsActivity.class, shadowOf(grid).getNextStartedActivity());
        // The details load after the screen is built, and the tests use the Play button only once
        // canPlay is true.
        await(() -> details.canPlay);
        return details;
    }

    /** Picks an item of the Play button's menu; returns the screen this opens. */
    private static Intent choose(ViewDetailsActivity details, int item) {
        // The Play button shows a popup menu, and performIdentifierAction runs the chosen item as
        // a tap would. The intent it starts is returned, or null if nothing started.
        details.findViewById(R.id.bt_play).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
        return shadowOf(details).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails unless the intent targets the expected class, then builds that activity through
        // setup with the same intent so its extras reach it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private String movieUrl() {
        // Stream address of movie 201 on the local server, in the path form
        // /movie/<user>/<password>/<id>.mp4.
        return "http://127.0.0.1:" + server.port() + "/movie/demo/demo1234/201.mp4";
    }

    @Test
    public void detailsShowTheMoviesPlotAndRating() throws Exception {
        ViewDetailsActivity details = openDetails();
        assertEquals("Night Drive", ((TextView) details.findViewById(R.id.tv_movie_name)).getText().toString());
        assertTrue(((TextView) details.findViewById(R.id.tv_plot)).getText().toString().startsWith("A driver takes one last job"));
        assertEquals("Rating: 7.4", ((TextView) details.findViewById(R.id.tv_rating)).getText().toString());

        // A plot longer than two lines is cut with a "View More" link, which shows it all with "View Less".
        TextView plot = details.findViewById(R.id.tv_plot);
        // Sixty copies of "words" joined by spaces make 359 characters, far more than two lines.
        String longPlot = String.join(" ", Collections.nCopies(60, "words"));
        plot.setText(longPlot);
        // Both the text and the tag hold the full plot before setTextExpanded cuts it to two
        // lines.
        plot.setTag(longPlot);
        details.setTextExpanded(plot, 2, "View More", true);
        // Lets any posted layout work run before the cut text is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Spanned text = (Spanned) plot.getText();
        assertTrue(text.toString().endsWith("... View More"));
        // Calls the link's ClickableSpan directly, as a tap on "View More" would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(plot);
        ShadowLooper.idleMainLooper();
        assertEquals(longPlot + " View Less", plot.getText().toString());
    }

    @Test
    public void playOpensThePlayerOnTheMoviesStream() throws Exception {
        EXOPlayerVODActivity player = open(EXOPlayerVODActivity.class, choose(openDetails(), R.id.nav_play));
        // The player must be loaded with movieUrl as the URI of its current media item.
        assertEquals(movieUrl(), player.player.getCurrentMediaItem().playbackProperties.uri.toString());

        // Back asks first; "Yes" leaves the player.
        player.onBackPressed();
        // Back only shows exitDialog, and the activity keeps running until the dialog is
        // confirmed.
        assertTrue(player.exitDialog.isShowing() && !player.isFinishing());
        // In this dialog the confirming button has the id bt_start_recording.
        player.exitDialog.findViewById(R.id.bt_start_recording).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void playbackErrorsRetryUntilMaxErrorCount() throws Exception {
        // The stand-in serves a few bytes of text, which ExoPlayer cannot play.
        EXOPlayerVODActivity player = open(EXOPlayerVODActivity.class, choose(openDetails(), R.id.nav_play));
        // The player field becomes null once retries end; await allows up to 20 seconds.
        await(() -> player.player == null);
        assertEquals(player.maxErrorCount, player.errorCount);
        // Each failed try shows play_back_error with a try count. Since errorCount must equal
        // maxErrorCount and a "(5/5)" toast must appear, five tries are expected.
        assertTrue(ShadowToast.showedToast(context.getString(R.string.play_back_error) + " (5/5)"));
        // After the last try, the latest toast is playback_failed.
        assertEquals(context.getString(R.string.playback_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playWithAnExternalPlayerLaunchesThatApp() throws Exception {
        // The player as AddExternalPlayerClickListener stores it and PlayerSettingsActivity saves it as the movie player.
        ContentValues row = new ContentValues();
        // The row stores an app name and an Android package name in the external player table.
        row.put("appname", "VLC");
        row.put("packagename", "org.videolan.vlc");
        new ExternalPlayerDbHelper(context).getWritableDatabase().insert("table_external_player", null, row);
        // With moviesradiochecked set to 1 and the saved package and name, Play goes to
        // PlayingExternalPlayerActivity instead of the built-in player.
        context.getSharedPreferences("MyPrefPlayer", 0).edit().putString("VODPkgName", "org.videolan.vlc")
                .putString("VODAppName", "VLC").putInt("moviesradiochecked", 1).commit();
        Intent toExternal = choose(openDetails(), R.id.nav_play);
        PlayingExternalPlayerActivity launcher = open(PlayingExternalPlayerActivity.class, toExternal);
        // The launcher starts the saved package with the movie URL as the intent data, then
        // finishes itself.
        Intent launched = shadowOf(launcher).getNextStartedActivity();
        assertEquals("org.videolan.vlc", launched.getPackage());
        assertEquals(movieUrl(), launched.getDataString());
        assertTrue(launcher.isFinishing());

        // checkActivities(true) makes Robolectric's startActivity throw for intents that no
        // installed activity resolves, so the external app now counts as not installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Building the launcher again from the same intent must now show the "<app name> is not
        // installed" toast.
        open(PlayingExternalPlayerActivity.class, toExternal);
        assertEquals("VLC is not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void castLoadsTheMovieAndOpensExpandedControls() throws Exception {
        ViewDetailsActivity details = openDetails();
        choose(details, R.id.nav_play_with_cast);
        ShadowLooper.idleMainLooper();
        // Reads the load requests from the current cast session's remote media client; the last
        // one must carry movieUrl as its content id.
        List<MediaLoadRequestData> loads = CastContext.getSharedInstance(context).getSessionManager()
                .getCurrentCastSession().getRemoteMediaClient().getLoadRequests();
        assertEquals(movieUrl(), loads.get(loads.size() - 1).getMediaInfo().getContentId());
        // After loading the movie, the details screen starts ExpandedControlsActivity.
        assertEquals(ExpandedControlsActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void trailerTogglesPlayAndPause() throws Exception {
        ViewDetailsActivity details = openDetails();
        details.findViewById(R.id.bt_trailer).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        // The details screen passes the trailer id for movie 201 in the you_tube_trailer extra.
        assertEquals("trailer0201", intent.getStringExtra("you_tube_trailer"));
        YouTubePlayerActivity trailer = open(YouTubePlayerActivity.class, intent);
        ShadowLooper.idleMainLooper();
        // Playback starts when the trailer screen is built.
        assertTrue(trailer.isPlaying);

        // A full DPAD_CENTER press, down and then up, pauses playback and shows the play button
        // exo_play1.
        trailer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        trailer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        ShadowLooper.idleMainLooper();
        assertEquals(false, trailer.isPlaying);
        assertEquals(View.VISIBLE, trailer.findViewById(R.id.exo_play1).getVisibility());

        // Clicking exo_play1 resumes playback and shows exo_pause1 instead.
        trailer.findViewById(R.id.exo_play1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(trailer.isPlaying);
        assertEquals(View.VISIBLE, trailer.findViewById(R.id.exo_pause1).getVisibility());

        // After two seconds without input the controls are hidden as INVISIBLE, not GONE.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, trailer.findViewById(R.id.controls).getVisibility());
    }
}
