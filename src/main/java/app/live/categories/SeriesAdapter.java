/*
 * Shows recently watched series episodes from seriesList, one row each. Each bind sets the title
 * and two click handlers. A row tap hands only that episode to AppUtils.playVod. A delete-icon tap
 * builds a full-screen popup: its confirm button gets a DeleteClickListener with the series id,
 * the current adapter position and the popup, and its close button gets a PopupDismissListener.
 * The list is kept by reference, so the row count and bound data always follow the caller's list.
 */
package app.live.categories;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briteTor.R;

import java.util.ArrayList;
import java.util.Collections;

import app.epg2.AppUtils;
import app.model.series.EpisodeDetail;

/**
 * The recently watched series (the latest episode of each): a tap plays that episode again, the delete
 * icon asks whether to remove the series (DeleteClickListener / PopupDismissListener).
 */
public final class SeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Told when the last series is removed. */
    public interface Listener {
        void onListEmpty();
    }

    public final Context context;
    /**
     * Not copied, so whoever changes this list must notify the adapter to keep rows and data
     * aligned.
     */
    public final ArrayList<EpisodeDetail> seriesList;
    public final Listener listener;

    public SeriesAdapter(Context context, ArrayList<EpisodeDetail> seriesList, Listener listener) {
        this.context = context;
        this.seriesList = seriesList;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; views are
        // looked up again on every bind instead of being cached.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_series_recent_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EpisodeDetail episode = seriesList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_movie_name)).setText(episode.getTitle());
        // The episode list given to the player holds just this one episode, wrapped in a fresh
        // mutable ArrayList.
        holder.itemView.setOnClickListener(v -> AppUtils.playVod(context, AppUtils.parseIntOrZero(episode.getEpisodeId()), "series",
                episode.getContainerExtension(), "0", episode.getTitle(), new ArrayList<>(Collections.singletonList(episode)),
                episode.directSource));
        holder.itemView.findViewById(R.id.iv_delete).setOnClickListener(v -> {
            View view = AppUtils.inflateDeletePopup(context);
            // Focusable true lets the popup take key and touch input, and Back dismisses it;
            // MATCH_PARENT both ways covers the whole window.
            PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            // The position is read when the icon is tapped, not at bind, so it reflects rows
            // removed since; during a removal animation it can be RecyclerView.NO_POSITION (-1).
            view.findViewById(R.id.bt_start_recording).setOnClickListener(
                    new DeleteClickListener(this, episode.seriesId, holder.getAdapterPosition(), popup));
            view.findViewById(R.id.bt_close).setOnClickListener(new PopupDismissListener(popup));
            // The context must be an Activity, since the popup is anchored to its decor view,
            // centred with no offset.
            popup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        });
    }

    @Override
    public int getItemCount() {
        return seriesList.size();
    }
}
