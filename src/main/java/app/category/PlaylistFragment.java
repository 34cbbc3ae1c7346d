/*
 * Binds each ArchiveChannel to a row with its name and a heart that reflects the current user's
 * favourites, looked up by stream URL. A tap goes to ActionClickListener. A long press builds the
 * popup through showMenu, whose items MoviePopupMenuListener handles. openItem starts the details
 * screen with extras taken from the matching item. ItemPresenter subclasses this adapter and
 * reuses its fields, binding and menu.
 */
package app.category;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briteTor.Activity.ViewDetailsTMDBActivity;
import com.briteTor.R;

import java.util.List;

import app.core.data.ArchiveChannel;
import app.core.data.db.DatabaseHelper;
import app.core.data.db.DbUtils;
import unnamed.ActionClickListener;

/**
 * The rows of an M3U category's items (M3UsubCategoriesActivity's list view): a tap opens the item's
 * details, a long press its menu (details, favourite add or remove, play). The heart shows a favourite.
 */
public class PlaylistFragment extends RecyclerView.Adapter<PlaylistFragment.SeriesViewHolder> {
    public final Context context;
    /**
     * isFavourite reads through it for each bound row and each opened menu.
     */
    public final DatabaseHelper database;
    public boolean isPlayable = true;
    final List<ArchiveChannel> items;

    public PlaylistFragment(Context context, List<ArchiveChannel> items) {
        this.context = context;
        this.items = items;
        this.database = new DatabaseHelper(context);
    }

    @Override
    public SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeriesViewHolder(LayoutInflater.from(context).inflate(R.layout.m3u_playlist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SeriesViewHolder holder, int position) {
        ArchiveChannel item = items.get(position);
        holder.name.setText(item.name);
        // INVISIBLE rather than GONE keeps the heart's space, so names line up whether or not a
        // row is a favourite.
        holder.favouriteIcon.setVisibility(isFavourite(item.streamUrl) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new ActionClickListener(0, this, item.name, item.streamId, item.categoryId, item.streamUrl));
        holder.itemView.setOnLongClickListener(v -> {
            showMenu(v, holder, item.name, item.streamId, item.categoryId, item.streamUrl, item.num);
            // Returning true consumes the long press, so the tap listener does not also fire.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    boolean isFavourite(String url) {
        // Runs a database query on every call, once per bind and once per menu; a user with no
        // rows for this URL gets an empty list and false.
        return !database.getFavourites(url, DbUtils.getUserId(context)).isEmpty();
    }

    /** The item's menu; MoviePopupMenuListener passes the row number on to the player. */
    void showMenu(View anchor, SeriesViewHolder holder, String name, String streamId, String categoryId, String url, String num) {
        PopupMenu popup = new PopupMenu(context, anchor);
        popup.inflate(R.menu.menu_m3u_movie);
        // Read once, so exactly one of the add and remove items is shown.
        boolean favourite = isFavourite(url);
        popup.getMenu().findItem(R.id.nav_add_to_fav).setVisible(!favourite);
        popup.getMenu().findItem(R.id.nav_remove_from_fav).setVisible(favourite);
        popup.setOnMenuItemClickListener(new MoviePopupMenuListener(this, name, streamId, categoryId, url, num, holder));
        popup.show();
    }

    /** Opens the details of the item with this url, with its row's number, poster and extension. */
    public static void openItem(PlaylistFragment owner, String name, String streamId, String categoryId, String url) {
        Intent intent = new Intent(owner.context, ViewDetailsTMDBActivity.class);
        intent.putExtra("movie_name", name);
        intent.putExtra("stream_id", streamId);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("url", url);
        // The first item whose streamUrl equals url supplies the extras; a null url or no match
        // leaves num, stream_icon and container_extension out of the intent.
        for (ArchiveChannel item : owner.items) {
            if (url != null && url.equals(item.streamUrl)) {
                intent.putExtra("num", item.num);
                intent.putExtra("stream_icon", item.posterUrl);
                intent.putExtra("container_extension", item.containerExt);
                break;
            }
        }
        owner.context.startActivity(intent);
    }

    public static class SeriesViewHolder extends RecyclerView.ViewHolder {
        public final ImageView favouriteIcon;
        final TextView name;

        public SeriesViewHolder(View itemView) {
            super(itemView);
            favouriteIcon = itemView.findViewById(R.id.iv_favourite);
            name = itemView.findViewById(R.id.tv_movie_name);
        }
    }
}
