/*
 * Opens a favourites popup when a series card is long-pressed. The menu is anchored to the card's
 * options text and hides one of two items, depending on whether the favourites table already holds
 * this series for the current user. FavouriteMenuListener then handles the chosen item using the
 * ids and names stored here.
 */
package app.live.categories;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.core.data.db.DbUtils;
import app.core.data.db.FavouritesDbHelper;

import com.briteTor.R;

public final class SeriesLongClickListener implements View.OnLongClickListener {
    public final SeriesCardAdapter adapter;
    public final SeriesCardAdapter.SeriesViewHolder holder;
    public final int seriesId;
    public final String categoryId;
    public final String seriesName;
    public final String seriesNum;


    @Override
    public final boolean onLongClick(View it) {
        final Context wrapper = this.adapter.context;
        View itemView = this.holder.itemView;
        TextView optionsView = (TextView) itemView.findViewById(R.id.tv_streamOptions);
        final PopupMenu popup = new PopupMenu(wrapper, optionsView);
        popup.inflate(R.menu.menu_card_series_streams);
        FavouritesDbHelper favouritesDbHelper = this.adapter.dbHelper;
        Context context = this.adapter.context;
        // A null adapter context raises an exception before the favourites lookup.
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }

        // Menu item 1 is hidden when the series is already a favourite, item 2 otherwise
        if (favouritesDbHelper.getFavourites(this.seriesId, this.categoryId, "series", DbUtils.getUserId(context)).size() > 0) {
            MenuItem favoriteItem = popup.getMenu().getItem(1);
            favoriteItem.setVisible(false);
        } else {
            MenuItem favoriteItem = popup.getMenu().getItem(2);
            favoriteItem.setVisible(false);
        }

        // The listener gets the holder as well, so it can act on this card after the choice.
        popup.setOnMenuItemClickListener(new FavouriteMenuListener(this.adapter, this.holder, this.categoryId, this.seriesId, this.seriesName, this.seriesNum));
        popup.show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    public SeriesLongClickListener(SeriesCardAdapter adapter, SeriesCardAdapter.SeriesViewHolder holder, int seriesId, String categoryId, String seriesName, String seriesNum, String posterUrl) {
        this.adapter = adapter;
        this.holder = holder;
        this.seriesId = seriesId;
        this.categoryId = categoryId;
        this.seriesName = seriesName;
        this.seriesNum = seriesNum;
    }
}
