/*
 * Runs a live channel player beside a list of channels, with sort, guide and refresh popups.
 * onCreate loads the opened category's channels from DatabaseHelper, and show orders them by the
 * saved LiveSort key. It then plays the channel matching the intent's stream id or URL, falling
 * back to the first one. channels always holds the list in displayed order, so a tap at position n
 * plays channels.get(n). One ExoPlayer and one DatabaseHelper live from onCreate to onDestroy, and
 * play swaps the media item on that player. The clock is started in onResume and stopped in
 * onPause.
 */
package com.briteTor.view.exoplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briteTor.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.core.data.ArchiveChannel;
import app.core.data.db.DatabaseHelper;
import app.core.data.model.EpgItem;
import app.epg.dialogue.EpgDialogFragment;
import app.epg2.AppUtils;
import app.player.listeners.ExoPlayerCacheClearListener;
import app.player.listeners.ExoPlayerClearCacheListener;
import app.player.listeners.ExoPlayerClockTask;
import app.player.listeners.ExoPlayerPopupDismissListener;
import app.player.listeners.PopupDismissListener;
import app.player.listeners.SortRadioClickListener;
import app.ui.listeners.ClockTicker;
import kotlin.jvm.internal.Ref;

/**
 * Live player: plays the chosen channel with ExoPlayer and lists the channels of the opened
 * category (OPENED_CAT_ID "0" all, "-1" favourites, else one category) so another can be picked.
 */
public class EXOPlayerSkyActivity extends AppCompatActivity {
    /** IPTVSort, where the channel order (LiveSort) is kept. */
    public static SharedPreferences sharedPreferences;
    /**
     * Set to this activity in onCreate.
     */
    public Context context;
    public TextView timeView;
    public TextView dateView;
    /** The refresh-guide confirm popup. */
    public PopupWindow popupWindow;
    public PopupWindow sortPopup;
    /**
     * The OPENED_CAT_ID extra; showCategoryChannels reads it again on later reloads.
     */
    public String openedCategoryId;
    public SimpleExoPlayer player;
    /**
     * Replaced by show on every reload. It must stay in step with the list adapter, because tap
     * positions index into it.
     */
    public ArrayList<ArchiveChannel> channels = new ArrayList<>();
    /**
     * The channel last passed to play. showGuide reads its channelId and shows nothing while it is
     * null.
     */
    public ArchiveChannel currentChannel;
    private DatabaseHelper dbHelper;
    private ListView channelList;
    private final ClockTicker clock = new ClockTicker(new ExoPlayerClockTask(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exoplayer_sky);
        context = this;
        // The static field is replaced on every onCreate. Mode 0 is MODE_PRIVATE.
        sharedPreferences = getSharedPreferences("IPTVSort", 0);
        dbHelper = new DatabaseHelper(this);
        timeView = findViewById(R.id.time);
        dateView = findViewById(R.id.date);
        ((TextView) findViewById(R.id.tv_header_title)).setText(getIntent().getStringExtra("OPENED_CAT_NAME"));
        channelList = findViewById(R.id.lv_channels);
        // Positions match channels because show builds the adapter's names from the same list it
        // stores in channels.
        channelList.setOnItemClickListener((parent, view, position, id) -> play(channels.get(position)));
        findViewById(R.id.bt_sort).setOnClickListener(v -> showSortPopup());
        findViewById(R.id.bt_epg).setOnClickListener(v -> showGuide());
        findViewById(R.id.bt_refresh_guide).setOnClickListener(v -> showRefreshPopup());
        findViewById(R.id.bt_home).setOnClickListener(new ExoPlayerCacheClearListener(this));
        // This single player serves every channel. play replaces its media item rather than
        // building a new player.
        player = new SimpleExoPlayer.Builder(this).build();
        player.setVideoSurfaceView(findViewById(R.id.surface_view));

        openedCategoryId = getIntent().getStringExtra("OPENED_CAT_ID");
        // "0" loads all live channels and "-1" loads favourites. Any other value, including a
        // missing extra, is passed on as a category id.
        if ("0".equals(openedCategoryId)) {
            showAllChannels();
        } else if ("-1".equals(openedCategoryId)) {
            showFavouriteChannels();
        } else {
            showCategoryChannels();
        }
        // A given channel is played, else the category's first one.
        int streamId = getIntent().getIntExtra("OPENED_STREAM_ID", -1);
        String url = getIntent().getStringExtra("VIDEO_URL");
        // Falls back to the first channel, or to null when the category is empty, in which case
        // nothing plays.
        ArchiveChannel chosen = channels.isEmpty() ? null : channels.get(0);
        for (ArchiveChannel channel : channels) {
            // The loop does not break, so when several channels match, the last one wins. A
            // missing stream id becomes "-1", which matches only a channel whose streamId is "-1".
            // The URL test covers M3U channels that carry their own streamUrl.
            if (String.valueOf(streamId).equals(channel.streamId) || (url != null && url.equals(channel.streamUrl))) {
                chosen = channel;
            }
        }
        if (chosen != null) {
            play(chosen);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumed and paused together with the activity, so the time and date views are updated
        // only while it is in the foreground.
        clock.start();
    }

    @Override
    protected void onPause() {
        clock.stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The player and the database helper are released here, because each is created once in
        // onCreate.
        player.release();
        dbHelper.close();
        super.onDestroy();
    }

    /** Reloads all live channels. */
    public void showAllChannels() {
        // Category "0" with false is the same query onCreate uses for the all-channels case.
        show(dbHelper.getChannelsForCategory("0", false));
    }

    /** Reloads the favourite channels. */
    public void showFavouriteChannels() {
        show(dbHelper.getFavouriteChannels());
    }

    /** Reloads the channels of the opened category. */
    public void showCategoryChannels() {
        show(dbHelper.getChannelsForCategory(openedCategoryId, false));
    }

    /** Shows the channels in the saved LiveSort order: 1 last added, 2 A-Z, 3 Z-A, 4/5 by number. */
    private void show(ArrayList<ArchiveChannel> list) {
        // String.valueOf turns a null name into "null" before the case-insensitive compare, so a
        // missing name sorts among the n's instead of throwing.
        Comparator<ArchiveChannel> byName = (a, b) -> String.valueOf(a.name).compareToIgnoreCase(String.valueOf(b.name));
        // Numbers are compared as ints after AppUtils.parseIntOrZero, so "10" sorts after "9";
        // compared as text, "10" would come first.
        Comparator<ArchiveChannel> byNumber = (a, b) -> Integer.compare(AppUtils.parseIntOrZero(String.valueOf(a.num)),
                AppUtils.parseIntOrZero(String.valueOf(b.num)));
        // The list is reordered in place. "0", the default, and any unknown value keep the
        // database order, and "1" reverses it. For example, names "b", "A", "c" under "3" become
        // c, b, A.
        switch (sharedPreferences.getString("LiveSort", "0")) {
            case "1": Collections.reverse(list); break;
            case "2": Collections.sort(list, byName); break;
            case "3": Collections.sort(list, Collections.reverseOrder(byName)); break;
            case "4": Collections.sort(list, byNumber); break;
            case "5": Collections.sort(list, Collections.reverseOrder(byNumber)); break;
            default: break;
        }
        // This must be set before the adapter below is built, so that tap positions resolve
        // against the sorted list.
        channels = list;
        List<String> names = new ArrayList<>();
        for (ArchiveChannel channel : list) {
            // Each row shows the number and name separated by two spaces, e.g. "12  News".
            names.add(channel.num + "  " + channel.name);
        }
        channelList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    /** Plays a channel: its M3U URL, or the Xtream live URL in the chosen stream format. */
    public void play(ArchiveChannel channel) {
        currentChannel = channel;
        String url = channel.streamUrl;
        if (url == null || url.isEmpty()) {
            // A missing, empty or "default" format falls back to "ts"; any other value is used as
            // the extension as stored.
            String format = getSharedPreferences("allowedFormat", 0).getString("allowedFormat", "");
            String extension = format == null || format.isEmpty() || "default".equals(format) ? "ts" : format;
            url = AppUtils.buildStreamUrl(this, AppUtils.parseIntOrZero(channel.streamId), extension, "live");
        }
        // Spaces in the URL are encoded before ExoPlayer parses it.
        player.setMediaItem(MediaItem.fromUri(AppUtils.encodeSpaces(url)));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    /** Empties the app's cache directory. */
    public void clearCache() {
        deleteContents(getCacheDir());
    }

    private static void deleteContents(File dir) {
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children are emptied before delete runs, because File.delete removes a directory
            // only when it is empty.
            deleteContents(file);
            file.delete();
        }
    }

    private void showSortPopup() {
        View view = AppUtils.inflateSortLayout(this);
        // The popup's root view is wrapped in a Ref so SortRadioClickListener can reach it.
        Ref.ObjectRef<View> root = new Ref.ObjectRef<>();
        root.element = view;
        int[] buttons = {R.id.rb_normal, R.id.rb_lastadded, R.id.rb_atoz, R.id.rb_ztoa, R.id.rb_channel_asc, R.id.rb_channel_desc};
        int saved = AppUtils.parseIntOrZero(sharedPreferences.getString("LiveSort", "0"));
        ((RadioButton) view.findViewById(buttons[saved >= 0 && saved < buttons.length ? saved : 0])).setChecked(true);
        // Full screen and focusable, so the popup takes input until it is dismissed.
        sortPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        RadioGroup radioGroup = view.findViewById(R.id.rg_radio);
        // The listener gets the radio group and this activity, which lets it store a new LiveSort
        // and reload the list through show.
        view.findViewById(R.id.bt_save_changes).setOnClickListener(new SortRadioClickListener(this, radioGroup, root, this));
        view.findViewById(R.id.bt_close).setOnClickListener(new PopupDismissListener(sortPopup));
        sortPopup.showAtLocation(channelList, Gravity.CENTER, 0, 0);
    }

    private void showRefreshPopup() {
        View view = AppUtils.inflateDeletePopup(this);
        ((TextView) view.findViewById(R.id.tv_parental_password)).setText(R.string.confirm_to_refresh);
        ((TextView) view.findViewById(R.id.tv_delete_recording)).setText(R.string.do_you_want_toproceed);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The confirm button's listener receives the popup itself so it can close it.
        view.findViewById(R.id.bt_start_recording).setOnClickListener(new ExoPlayerClearCacheListener(this, popupWindow));
        view.findViewById(R.id.bt_close).setOnClickListener(new ExoPlayerPopupDismissListener(this));
        popupWindow.showAtLocation(channelList, Gravity.CENTER, 0, 0);
    }

    /** The guide popup: the playing channel's next four programmes (time, title, description). */
    private void showGuide() {
        ArrayList<String> texts = new ArrayList<>();
        long now = System.currentTimeMillis();
        // Uses the device's locale, so month abbreviations follow the user's language.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM HH:mm", Locale.getDefault());
        if (currentChannel != null) {
            for (EpgItem item : dbHelper.getEpg(currentChannel.channelId)) {
                long stop = AppUtils.parseXmltvTime(item.stop);
                // Only programmes whose stop time is still ahead are kept, in the order getEpg
                // returns them. Three entries each, capped at 12, gives at most four programmes.
                if (stop > now && texts.size() < 12) {
                    texts.add(format.format(new Date(AppUtils.parseXmltvTime(item.start))));
                    texts.add(item.title);
                    texts.add(item.description);
                }
            }
        }
        // Pads to 12 with nulls so the fragment always receives four slots. For example, two
        // upcoming programmes give 6 texts and 6 nulls. A channel with nothing upcoming, or no
        // current channel, sends an empty list instead.
        while (!texts.isEmpty() && texts.size() < 12) {
            texts.add(null);
        }
        Bundle arguments = new Bundle();
        arguments.putSerializable("bundle_key", texts);
        EpgDialogFragment fragment = new EpgDialogFragment();
        fragment.setArguments(arguments);
        // replace swaps out any guide fragment already shown in fl_epg, so repeated taps do not
        // stack fragments.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_epg, fragment).commit();
    }
}
