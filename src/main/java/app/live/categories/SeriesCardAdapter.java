/*
 * Binds ArchiveChannel series to poster cards. The playlist type, read once in the constructor,
 * puts every card in one of two modes. In M3U mode the heart is hidden and no favourites lookup or
 * long-press is set. Otherwise each bind queries FavouritesDbHelper with the parsed stream id,
 * category, "series" and the user id, and sets a SeriesLongClickListener. A card tap goes through
 * open(), which records the position on a SeriesActivitNewFlowSubCat host before starting the
 * details screen.
 */
package app.live.categories;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briteTor.Activity.SeriesActivitNewFlowSubCat;
import com.briteTor.Activity.SeriesDetailActivity;
import com.briteTor.Activity.SeriesM3UDeatilActivity;
import com.briteTor.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import app.core.data.ArchiveChannel;
import app.core.data.db.DbUtils;
import app.core.data.db.FavouritesDbHelper;
import app.epg2.AppUtils;

/**
 * Series as poster cards: a tap opens the series' details (SeriesM3UDeatilActivity for an M3U playlist);
 * on an Xtream card the heart shows a favourite and a long-press opens the favourites menu
 * (SeriesLongClickListener).
 */
public final class SeriesCardAdapter extends RecyclerView.Adapter<SeriesCardAdapter.SeriesViewHolder> {
    public final Context context;
    public final List<ArchiveChannel> series;
    public final FavouritesDbHelper dbHelper;
    /**
     * Fixed for the adapter's lifetime; a changed playlist type only takes effect in a new
     * adapter.
     */
    private final boolean m3u;

    public SeriesCardAdapter(Context context, List<ArchiveChannel> series) {
        this.context = context;
        this.series = series;
        this.dbHelper = new FavouritesDbHelper(context);
        // A substring test, so any playlist type containing "m3u" switches the adapter to M3U
        // mode.
        this.m3u = DbUtils.getPlaylistType(context).contains("m3u");
    }

    public static final class SeriesViewHolder extends RecyclerView.ViewHolder {
        public SeriesViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeriesViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_series_card, parent, false));
    }

    @Override
    public void onBindViewHolder(SeriesViewHolder holder, int position) {
        ArchiveChannel item = series.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_movie_name)).setText(item.name);
        ImageView poster = holder.itemView.findViewById(R.id.iv_movie_image1);
        // A null or empty URL sets the placeholder directly; with a URL, Picasso shows noposter
        // while loading and on failure.
        if (item.posterUrl != null && !item.posterUrl.isEmpty()) {
            Picasso.with(context).load(item.posterUrl).placeholder(R.drawable.noposter).error(R.drawable.noposter).into(poster);
        } else {
            poster.setImageResource(R.drawable.noposter);
        }
        View card = holder.itemView.findViewById(R.id.card_view);
        // The adapter position is read at tap time, so it stays right after rows shift.
        card.setOnClickListener(v -> open(item, holder.getAdapterPosition()));
        ImageView heart = holder.itemView.findViewById(R.id.iv_favourite);
        if (m3u) {
            heart.setVisibility(View.GONE);
            // m3u never changes per adapter, so a recycled card never moves between the two paths;
            // the hidden heart and a missing long-press listener never need resetting.
            return;
        }
        int seriesId = AppUtils.parseIntOrZero(String.valueOf(item.streamId));
        // Any returned row counts as a favourite; this runs one database query on each bind.
        boolean favourite = !dbHelper.getFavourites(seriesId, item.categoryId, "series", DbUtils.getUserId(context)).isEmpty();
        heart.setImageResource(favourite ? R.drawable.ic_filled_heart : R.drawable.ic_unfilled_heart);
        // The listener gets the holder itself along with the series values it needs for the
        // favourites menu.
        card.setOnLongClickListener(new SeriesLongClickListener(this, holder, seriesId, item.categoryId, item.name, item.num, item.posterUrl));
    }

    @Override
    public int getItemCount() {
        return series.size();
    }

    /** Opens the details of a series (extras series_id, category_id, series_name, series_cover, url). */
    private void open(ArchiveChannel item, int position) {
        // focusedPosition is recorded only when the host is SeriesActivitNewFlowSubCat; any other
        // context just starts the activity.
        if (context instanceof SeriesActivitNewFlowSubCat) {
            ((SeriesActivitNewFlowSubCat) context).focusedPosition = position;
        }
        // The extras are the same for both targets; only the activity class depends on m3u.
        context.startActivity(new Intent(context, m3u ? SeriesM3UDeatilActivity.class : SeriesDetailActivity.class)
                .putExtra("series_id", item.streamId).putExtra("category_id", item.categoryId)
                .putExtra("series_name", item.name).putExtra("series_cover", item.posterUrl).putExtra("url", item.streamUrl));
    }
}
