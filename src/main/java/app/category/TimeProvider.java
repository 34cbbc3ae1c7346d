/*
 * Adapter over a category's movies that keeps two lists: allChannels, fixed at construction, and
 * displayed, which starts as the same list and is what the grid binds and counts. Each bind looks
 * the views up by id, loads the poster through Picasso, works out the favourite state by playlist
 * type, and sets the heart, focus and tap listeners. openDetails picks the details screen with the
 * same playlist-type test.
 */
package app.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briteTor.Activity.ViewDetailsActivity;
import com.briteTor.Activity.ViewDetailsTMDBActivity;
import com.briteTor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.core.data.ArchiveChannel;
import app.core.data.db.DatabaseHelper;
import app.core.data.db.DbUtils;
import app.core.data.db.FavouritesDbHelper;
import app.live.categories.ChannelAdapter;
import kotlin.jvm.internal.Ref;

/**
 * The movie tiles of VodActivityNewFlowSubCategories: poster, name and the favourite heart
 * (VodFavouriteClickListener). A tap opens the movie's details. SearchTask narrows the shown movies by name.
 */
public class TimeProvider extends RecyclerView.Adapter<TimeProvider.VodViewHolder> {
    public final Context context;
    public final Activity activity;
    public final DatabaseHelper database;
    public final FavouritesDbHelper favouritesHelper;
    /** Every movie of the category; displayed is what the search left of them. */
    public final List<ArchiveChannel> allChannels;
    public List<ArchiveChannel> displayed;
    public ArrayList<ArchiveChannel> results;
    public int queryLength;
    public int lastQueryLength;
    /** The last query shown, in lower case; a query holding it narrows the shown movies. */
    public String lastQuery = "";

    public TimeProvider(List<ArchiveChannel> movies, Context context, DatabaseHelper database) {
        this.allChannels = movies;
        this.displayed = movies;
        this.context = context;
        // null when built with a non-Activity context; code that uses this field must allow for
        // that.
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.database = database;
        this.favouritesHelper = new FavouritesDbHelper(context);
    }

    @Override
    public VodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VodViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vod_player_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(VodViewHolder holder, int position) {
        // Bound from displayed rather than allChannels, so positions follow the search results.
        final ArchiveChannel movie = displayed.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_movie_name)).setText(movie.name);
        // VodViewHolder caches no views, so each bind looks every view up by id again.
        ImageView poster = holder.itemView.findViewById(R.id.iv_movie_image1);
        if (movie.posterUrl != null && !movie.posterUrl.isEmpty()) {
            Picasso.with(context).load(movie.posterUrl).placeholder(R.drawable.noposter).error(R.drawable.noposter).into(poster);
        } else {
            poster.setImageResource(R.drawable.noposter);
        }
        // Starts at 0 and stays 0 when streamId does not parse. Example: "123" gives 123, while
        // null or "" give 0. The holder object is passed on to VodFavouriteClickListener.
        Ref.IntRef streamId = new Ref.IntRef();
        try {
            streamId.element = Integer.parseInt(movie.streamId);
        } catch (NumberFormatException e) {
            // M3U entries have no stream id
        }
        // Filled heart for a favourite; an M3U playlist shows the heart only then, as VodFavouriteClickListener does.
        int userId = DbUtils.getUserId(context);
        boolean m3u = DbUtils.getPlaylistType(context).contains("m3u");
        // M3U favourites are keyed by stream URL in DatabaseHelper; other playlists are keyed by
        // stream id, category and the "vod" type in FavouritesDbHelper. Both lookups are for the
        // current user.
        boolean favourite = m3u ? database.getFavourites(movie.streamUrl, userId).size() > 0
                : favouritesHelper.getFavourites(streamId.element, movie.categoryId, "vod", userId).size() > 0;
        ImageView heart = holder.itemView.findViewById(R.id.iv_favourite);
        heart.setImageResource(favourite ? R.drawable.ic_filled_heart : R.drawable.ic_unfilled_heart);
        // Cases: when not M3U the heart is always visible, filled or empty; M3U and favourite
        // gives filled and visible; M3U and not favourite gives hidden, but the heart still takes
        // its space.
        heart.setVisibility(favourite || !m3u ? View.VISIBLE : View.INVISIBLE);
        heart.setOnClickListener(new VodFavouriteClickListener(this, movie.streamUrl, holder, movie.name, movie.categoryId, streamId, movie.num));
        View tile = holder.itemView.findViewById(R.id.rl_movie1);
        tile.setOnFocusChangeListener(new ChannelAdapter.FocusScaleListener(tile));
        tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetails(context, movie);
            }
        });
    }

    @Override
    public int getItemCount() {
        return displayed.size();
    }

    /** Opens the details of a movie: ViewDetailsTMDBActivity for an M3U playlist, else ViewDetailsActivity. */
    public static void openDetails(Context context, ArchiveChannel movie) {
        // Uses the same contains("m3u") test as onBindViewHolder, so the details screen matches
        // the way the heart was chosen.
        boolean m3u = DbUtils.getPlaylistType(context).contains("m3u");
        Intent intent = new Intent(context, m3u ? ViewDetailsTMDBActivity.class : ViewDetailsActivity.class);
        // Every extra goes to both screens; stream_id stays the raw string, unlike the int parsed
        // for the favourite lookup.
        intent.putExtra("stream_id", movie.streamId);
        intent.putExtra("movie_name", movie.name);
        intent.putExtra("container_extension", movie.containerExt);
        intent.putExtra("category_id", movie.categoryId);
        intent.putExtra("num", movie.num);
        intent.putExtra("stream_icon", movie.posterUrl);
        intent.putExtra("url", movie.streamUrl);
        context.startActivity(intent);
    }

    public static final class VodViewHolder extends RecyclerView.ViewHolder {
        public VodViewHolder(View itemView) {
            super(itemView);
        }
    }
}
