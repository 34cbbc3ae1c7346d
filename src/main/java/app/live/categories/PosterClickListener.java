package app.live.categories;

import android.view.View;

import com.briteTor.Activity.VodActivityNewFlowSubCategories;

/**
 * Tap on the poster of a recently watched movie of ChannelAdapter: asks whether to remove it from the list
 * (MovieDeleteClickListener).
 */
public final class PosterClickListener implements View.OnClickListener {
    public final ChannelAdapter adapter;
    public final int position;
    public final String playerType;
    public final String streamId;
    public final String containerExt;
    public final String categoryId;
    public final String title;

    public PosterClickListener(ChannelAdapter adapter, int position, String playerType, String streamId,
                               String containerExt, String categoryId, String title) {
        this.adapter = adapter;
        this.position = position;
        this.playerType = playerType;
        this.streamId = streamId;
        this.containerExt = containerExt;
        this.categoryId = categoryId;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        // If the activity is not a VodActivityNewFlowSubCategories, the cast below throws. id
        // stays 0 when streamId is null, empty, non-numeric or outside the int range, since
        // parseInt throws NumberFormatException in each case.
        int id = 0;
        try {
            id = Integer.parseInt(streamId);
        } catch (NumberFormatException e) {
            // no stream id: no row is deleted
        }
        ((VodActivityNewFlowSubCategories) adapter.context).showDeleteRecentPopup(id);
    }
}
