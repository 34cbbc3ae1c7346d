package app.catchup.listeners;

import android.view.View;

import com.briteTor.catchup.adapters.SubTVArchiveAdapter;

import app.epg2.AppUtils;

/**
 * Tap on an archive item that always plays it in the app, skipping the player menu.
 */
public class ArchivePlayClickListener implements View.OnClickListener {
    public final SubTVArchiveAdapter adapter;
    public final String streamId;
    public final String categoryId;
    public final String streamName;

    public ArchivePlayClickListener(SubTVArchiveAdapter adapter, String streamId, String categoryId, String streamName) {
        this.adapter = adapter;
        this.streamId = streamId;
        this.categoryId = categoryId;
        this.streamName = streamName;
    }

    @Override
    public void onClick(View v) {
        int streamIdInt = -1;
        try {
            // A non-numeric id leaves -1, and playback is still attempted with it.
            streamIdInt = Integer.parseInt(adapter.parsedIdText);
        } catch (NumberFormatException ignored) {}
        AppUtils.playCatchUp(adapter.context, streamIdInt, adapter.adapterCategoryId, adapter.adapterStreamId, categoryId, streamName);
    }
}
