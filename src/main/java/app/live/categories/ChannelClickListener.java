package app.live.categories;

import android.view.View;

import java.util.Objects;

import app.category.TimeProvider;
import app.core.data.ArchiveChannel;

/**
 * Tap on a recently watched movie of ChannelAdapter (source 0 the card, 1 the tile): opens its details.
 */
public final class ChannelClickListener implements View.OnClickListener {
    public final int source;
    public final ChannelAdapter adapter;
    public final String playerType;
    public final String streamId;
    public final String containerExt;
    public final String categoryId;
    public final String title;

    public ChannelClickListener(int source, ChannelAdapter adapter, String playerType, String streamId,
                                String containerExt, String categoryId, String title) {
        this.source = source;
        this.adapter = adapter;
        this.playerType = playerType;
        this.streamId = streamId;
        this.containerExt = containerExt;
        this.categoryId = categoryId;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        // The row itself carries the M3U stream url the details of an M3U movie need.
        for (ArchiveChannel movie : adapter.channels) {
            if (Objects.equals(movie.streamId, streamId) && Objects.equals(movie.name, title)) {
                TimeProvider.openDetails(adapter.context, movie);
                return;
            }
        }
    }
}
