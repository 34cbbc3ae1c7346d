package com.briteTor.catchup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.briteTor.R;

import java.util.ArrayList;
import java.util.List;

import app.catchup.listeners.ArchiveChannelClickListener;
import app.catchup.listeners.FavouriteMenuItemListener;
import app.catchup.listeners.LiveStreamFilterRunnable;
import app.catchup.listeners.LiveStreamLongClickListener;
import app.core.data.ArchiveChannel;
import app.core.data.db.DbUtils;
import app.core.data.db.FavouritesDbHelper;
import app.epg2.AppUtils;

/**
 * The catch-up channels of a category (list or grid): the name and a heart on favourites. A tap
 * opens the channel's archive; a long press opens the menu to add or remove the favourite or play.
 * filter() narrows the channels by name on a background thread (LiveStreamFilterRunnable).
 */
public class LiveStreamsAdapter extends TVArchiveLiveChannelsAdapterNewFlow {
    public FavouritesDbHelper favouritesDbHelper;
    public List<ArchiveChannel> allChannels;
    public List<ArchiveChannel> displayedChannels;
    public ArrayList<ArchiveChannel> filteredChannels = new ArrayList<>();
    public int currentQueryLength;
    public int lastQueryLength;
    /** The last query shown, in lower case; a query holding it narrows the shown channels. */
    public String lastQuery = "";

    /** The context must be the activity, on whose UI thread the filter publishes its result. */
    public LiveStreamsAdapter(List<ArchiveChannel> channels, Context context) {
        // context is the field inherited from TVArchiveLiveChannelsAdapterNewFlow, and the filter
        // publishes through it.
        this.context = context;
        // allChannels and displayedChannels start as the same list object.
        this.allChannels = channels;
        this.displayedChannels = channels;
        this.favouritesDbHelper = new FavouritesDbHelper(context);
    }

    public void filter(String query, TextView emptyView) {
        // The empty view is hidden at once and handed to the filter, which runs off the UI thread.
        emptyView.setVisibility(View.GONE);
        new Thread(new LiveStreamFilterRunnable(this, query, emptyView)).start();
    }

    @Override
    public int getItemCount() {
        return displayedChannels.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_archive_channel_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ArchiveChannel channel = displayedChannels.get(position);
        holder.name.setText(channel.name);
        // The heart comes from a favourites lookup on every bind, so a rebound row follows changes
        // made from the menu.
        boolean favourite = !favouritesDbHelper.getFavourites(AppUtils.parseIntOrNegative(channel.streamId), channel.categoryId,
                "live", DbUtils.getUserId(context)).isEmpty();
        holder.ivFavourite.setVisibility(favourite ? View.VISIBLE : View.INVISIBLE);
        holder.cardView.setOnClickListener(new ArchiveChannelClickListener(this, channel));
        // The position is captured at bind time, and showItemMenu reads displayedChannels at that
        // index.
        holder.cardView.setOnLongClickListener(new LiveStreamLongClickListener(this, holder, position, channel.categoryId, channel.name, channel.num));
    }

    /** The channel's menu: add to or remove from favourites (whichever applies) and play. */
    public static void showItemMenu(LiveStreamsAdapter adapter, MyViewHolder holder, int position, String categoryId,
                                    String streamName, String streamNum) {
        // The id is read from displayedChannels at the bound position, so the list must not change
        // between the bind and the long press.
        int streamId = AppUtils.parseIntOrNegative(adapter.displayedChannels.get(position).streamId);
        // The favourite state is taken from the heart's visibility, not the database, so the menu
        // offers the action that matches the row.
        boolean favourite = holder.ivFavourite.getVisibility() == View.VISIBLE;
        PopupMenu popupMenu = new PopupMenu(adapter.context, holder.cardView);
        popupMenu.getMenuInflater().inflate(R.menu.menu_catchup_channel, popupMenu.getMenu());
        popupMenu.getMenu().findItem(R.id.nav_add_to_fav).setVisible(!favourite);
        popupMenu.getMenu().findItem(R.id.nav_remove_from_fav).setVisible(favourite);
        popupMenu.setOnMenuItemClickListener(new FavouriteMenuItemListener(adapter, holder, categoryId, streamId, streamName, streamNum));
        popupMenu.show();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public final View cardView;
        public final View ivFavourite;
        public final TextView name;

        public MyViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.card_view);
            ivFavourite = view.findViewById(R.id.iv_favourite);
            name = view.findViewById(R.id.tv_channel_name);
        }
    }
}
