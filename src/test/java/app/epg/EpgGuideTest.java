/*
 * Exercises the guide download end to end against the XtreamServer returned by
 * TestAccounts.loginXtream, which is stopped after each test. The tests cover four guide cases:
 * the confirm action refuses a second start; the service the splash screen starts frees a status
 * left at Processing; the import screen stores programmes and then opens the dashboard; and
 * EpisodeParser joins title text that arrives in pieces. A fifth test checks that TouchHighlighter
 * clears its tint when a gesture is cancelled. Completion is detected by polling the latest toast,
 * whose text carries the stored row count.
 */
package app.epg;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.briteTor.Activity.ImportEPGActivity;
import com.briteTor.Activity.NewDashboardActivity;
import com.briteTor.Activity.ParentalDialogClickListener;
import com.briteTor.Activity.SplashActivity;
import com.briteTor.R;
import com.briteTor.TestAccounts;
import com.briteTor.miscelleneious.StopProcessingTasksService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import app.core.data.db.DatabaseHelper;
import app.epg2.AppUtils;
import app.epg2.TouchHighlighter;
import app.ui.listeners.AppGlobals;
import stubs.server.XtreamServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The TV guide, read from the server stand-in's xmltv.php. */
@RunWith(RobolectricTestRunner.class)
public class EpgGuideTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private XtreamServer server;

    @After
    public void stopServer() {
        // server stays null when a test fails before login returns, and then there is nothing to
        // stop.
        if (server != null) {
            server.stop();
        }
    }

    private static boolean toastStarts(String prefix) {
        String toast = ShadowToast.getTextOfLatestToast();
        // Before any toast has been shown, the latest text is null, and the poll keeps waiting.
        return toast != null && toast.startsWith(prefix);
    }

    private long stored() {
        // Each call opens a fresh helper and counts the rows in iptv_epg.
        return DatabaseUtils.queryNumEntries(new DatabaseHelper(context).getReadableDatabase(), "iptv_epg");
    }

    @Test
    public void refreshGuideStoresTheProgrammesAndRefusesASecondStart() throws Exception {
        server = TestAccounts.loginXtream();
        AppGlobals.context = context; // as the parental screen, whose menu dialog this is, leaves it
        DialogInterface dialog = new Dialog(context);
        ParentalDialogClickListener.Companion.getGuideConfirmAction().onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        // The second confirm runs while the first download is still marked as in progress, so its
        // refusal is the latest toast.
        ParentalDialogClickListener.Companion.getGuideConfirmAction().onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Epg Already Downloading please wait...", ShadowToast.getTextOfLatestToast());

        // Polls until the import toast appears, since the download finishes off the calling
        // thread.
        TestAccounts.waitFor(() -> toastStarts("EPG imported"));
        assertTrue(stored() > 0);
        // The count shown in the toast must equal the rows actually stored.
        assertEquals("EPG imported (" + stored() + ")", ShadowToast.getTextOfLatestToast());
        assertTrue(new DatabaseHelper(context).getEpg("sportone").get(0).title.length() > 0);
        // After the import finishes, the status must be back at Finished so that a later refresh
        // can start.
        assertEquals("Finished", new DatabaseHelper(context).getUpdateStatus("EPG", "2").state);
    }

    @Test
    public void serviceStartedBySplashFreesTheGuideWhenTheTaskIsRemoved() throws Exception {
        server = TestAccounts.loginXtream();
        new DatabaseHelper(context).setUpdateStatus("EPG", "2", "Processing"); // a download cut short
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // SplashActivity must have started StopProcessingTasksService; its intent is reused to run
        // the service below.
        Intent service = shadowOf(splash).getNextStartedService();
        assertEquals(StopProcessingTasksService.class.getName(), service.getComponent().getClassName());

        Robolectric.buildService(StopProcessingTasksService.class, service).create().startCommand(0, 1).get().onTaskRemoved(null);
        // With the status reset, a new download is accepted, which shows the downloading toast
        // rather than the refusal.
        AppUtils.startEpgDownload(context);
        assertEquals("Epg Downloading... ", ShadowToast.getTextOfLatestToast());
        TestAccounts.waitFor(() -> toastStarts("EPG imported"));
    }

    @Test
    public void importScreenStoresTheGuideThenOpensTheDashboard() throws Exception {
        server = TestAccounts.loginXtream();
        ImportEPGActivity screen = Robolectric.buildActivity(ImportEPGActivity.class).setup().get();
        // The dashboard is started only after the import ends, so the test waits for any started
        // activity before checking which one it is.
        TestAccounts.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(NewDashboardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Completed", ((TextView) screen.findViewById(R.id.tv_epg_status)).getText().toString());
        assertEquals("EPG imported (" + stored() + ")", ShadowToast.getTextOfLatestToast());
        // The import screen must have finished itself after opening the dashboard.
        assertTrue(stored() > 0 && screen.isFinishing());
    }

    @Test
    public void parserKeepsTextTheParserDeliversInPieces() throws Exception {
        EpisodeParser parser = new EpisodeParser();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true); // as loadEpg sets its reader
        // The &amp; entity can make SAX deliver the title through several characters() calls. The
        // assertion requires them joined into one string.
        factory.newSAXParser().parse(new InputSource(new StringReader("<tv><programme channel=\"a\" start=\"1\" stop=\"2\">"
                + "<title>News &amp; Weather</title></programme></tv>")), parser);
        assertEquals("News & Weather", parser.programmes.get(0).title);
    }

    @Test
    public void touchHighlightIsClearedWhenTheGestureIsCancelled() {
        View view = new View(context);
        view.setBackground(new ColorDrawable(Color.WHITE));
        // ACTION_DOWN must set a colour filter on the background, and ACTION_CANCEL must remove it
        // again, just as lifting the finger would.
        TouchHighlighter.instance.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertNotNull(view.getBackground().getColorFilter());
        TouchHighlighter.instance.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        assertNull(view.getBackground().getColorFilter());
    }
}
