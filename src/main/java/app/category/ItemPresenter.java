/*
 * Reuses PlaylistFragment's list, database and binding, and swaps only the row layout for a poster
 * tile. It replaces the row's tap and long-press listeners after the parent has set them. Posters
 * load through Picasso. The long-press path comes back through handleLongClick into the parent's
 * showMenu.
 */
package app.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.briteTor.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import app.core.data.ArchiveChannel;
import app.epg2.AppUtils;
import unnamed.ActionClickListener;
import unnamed.ItemLongClickListener;

/**
 * The poster tiles of an M3U category's items (M3UsubCategoriesActivity's grid view): a tap opens the
 * item's details; a long press shows the item's menu, except for an M3U playlist (ItemLongClickListener).
 */
public class ItemPresenter extends PlaylistFragment {

    public ItemPresenter(Context context, List<ArchiveChannel> items) {
        super(context, items);
    }

    @Override
    public SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder made here is an ItemHolder, which onBindViewHolder and handleLongClick rely
        // on when they cast.
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.m3u_playlist_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(SeriesViewHolder holder, int position) {
        // The parent binds the name and heart first; the listeners set below then replace the ones
        // it attached.
        super.onBindViewHolder(holder, position);
        ArchiveChannel item = items.get(position);
        ImageView poster = ((ItemHolder) holder).poster;
        // A null or empty URL gets the fallback image at once; otherwise Picasso shows the
        // fallback while loading and on failure.
        if (item.posterUrl != null && !item.posterUrl.isEmpty()) {
            Picasso.with(context).load(item.posterUrl).placeholder(R.drawable.noposter).error(R.drawable.noposter).into(poster);
        } else {
            poster.setImageResource(R.drawable.noposter);
        }
        holder.itemView.setOnClickListener(new ActionClickListener(1, this, item.name, item.streamId, item.categoryId, item.streamUrl));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(0, position, AppUtils.parseIntOrZero(item.num), this, holder,
                item.streamUrl, item.name, item.posterUrl, item.description, "", "", item.categoryId));
    }

    /** Shows the tile's item menu; the flag is the item's number. */
    public static void handleLongClick(ItemPresenter presenter, ItemHolder holder, int index, String path, String title, String logo,
                                       String description, String releaseDate, String rating, String category, String flag) {
        // No stream id is passed on; category becomes the menu's category id, path its URL and
        // flag its number.
        presenter.showMenu(holder.itemView, holder, title, null, category, path, flag);
    }

    public static class ItemHolder extends SeriesViewHolder {
        final ImageView poster;

        public ItemHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.iv_movie_image);
        }
    }
}
