/*
 * Lets the user choose how to play an archived programme on click. It reads the stream and channel
 * fields from the adapter and loads the saved external players from ExternalPlayerDbHelper. When
 * any exist, it shows a popup in which item 0 plays in the app and items 1 to n name each player,
 * and ExternalPlayerMenuListener acts on the pick through the parallel allPlayers list. With no
 * saved players it starts in-app catch-up playback at once.
 */
package app.catchup.listeners;

import android.content.Context;
import android.view.View;

import com.briteTor.R;
import com.briteTor.catchup.adapters.SubTVArchiveAdapter;

import app.core.data.db.ExternalPlayerDbHelper;
import app.epg2.AppUtils;
import app.model.TextState;

import androidx.appcompat.widget.PopupMenu;

import java.util.ArrayList;

public class ArchivePlayMenuListener implements View.OnClickListener {
    public final SubTVArchiveAdapter adapter;
    public final String title;
    public final String startTime;
    public final String duration;

    public ArchivePlayMenuListener(SubTVArchiveAdapter adapter, String title, String startTime, String duration) {
        this.adapter = adapter;
        this.title = title;
        this.startTime = startTime;
        this.duration = duration;
    }

    @Override
    public void onClick(View v) {
        // A null or non-numeric stream id leaves -1, the same fallback ArchivePlayClickListener
        // uses.
        int streamIdInt = -1;
        try {
            streamIdInt = Integer.parseInt(adapter.streamId);
        } catch (NumberFormatException ignored) {}

        Context ctx = adapter.context;
        String num = adapter.num;
        String channelName = adapter.channelName;
        String adapterStreamName = adapter.adapterStreamName;
        String serverHost = adapter.serverHost;
        String serverPath = adapter.serverPath;

        // allPlayers is kept in step with menu ids: index 0 is a header standing for the in-app
        // item, so player i of playersList sits at index i + 1, the id its menu item gets. With
        // two players, ids 1 and 2 map to allPlayers entries 1 and 2.
        ArrayList<TextState> allPlayers = new ArrayList<>();
        PopupMenu popupMenu = new PopupMenu(ctx, v);
        popupMenu.getMenuInflater().inflate(R.menu.menu_players_hp, popupMenu.getMenu());

        ExternalPlayerDbHelper playerDbHelper = new ExternalPlayerDbHelper(ctx);
        ArrayList<TextState> playersList = playerDbHelper.getPlayers();
        // Any exception in this block, from building the menu or from starting playback, is
        // swallowed, and the click then does nothing further.
        try {
            if (playersList.size() > 0) {
                popupMenu.getMenu().add(0, 0, 0, ctx.getResources().getString(R.string.nav_play));
                TextState head = new TextState();
                head.setTitle(ctx.getResources().getString(R.string.play_with));
                allPlayers.add(head);
                for (int i = 0; i < playersList.size(); i++) {
                    // Each item reads "Play with" text plus the player's value, the same field
                    // ExternalPlayerMenuListener later sends as app_name.
                    popupMenu.getMenu().add(0, i + 1, 0, ctx.getResources().getString(R.string.play_with) + " " + playersList.get(i).value);
                    allPlayers.add(playersList.get(i));
                }
                popupMenu.setOnMenuItemClickListener(new ExternalPlayerMenuListener(adapter, allPlayers, ctx, title, streamIdInt, num, channelName, adapterStreamName, serverHost, startTime, serverPath, duration));
                popupMenu.setOnDismissListener(new PopupMenuNoopListener(adapter));
                popupMenu.show();
            } else {
                AppUtils.playCatchUp(ctx, streamIdInt, num, channelName, startTime, duration);
            }
        } catch (Exception ignored) {}
    }
}
