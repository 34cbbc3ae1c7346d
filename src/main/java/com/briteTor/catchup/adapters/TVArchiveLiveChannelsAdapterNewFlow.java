package com.briteTor.catchup.adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the catch-up channel adapters: the screen context from which a tapped channel opens its
 * archive (ArchiveChannelClickListener). LiveStreamsAdapter is the one the screen shows.
 */
public abstract class TVArchiveLiveChannelsAdapterNewFlow extends RecyclerView.Adapter<LiveStreamsAdapter.MyViewHolder> {
    /**
     * The context from which a tapped channel's archive screen is opened.
     */
    public Context context;
}
