/*
 * Shows a list of ArchiveChannel rows as cards with a title and a poster, and wires each card's
 * click and focus handling. onCreateViewHolder inflates the card layout, and onBindViewHolder
 * fills it from the channel at that position, looking every view up by id. Each bind re-reads the
 * "selectedPlayer" preference and hands it to the click listeners, together with the row's stream
 * id, container extension, category id and name. The adapter keeps the caller's list, so
 * getItemCount follows whatever that list holds.
 */
package app.live.categories;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.core.data.ArchiveChannel;

import com.briteTor.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public final class ChannelAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list, stored by reference, not copied; getItemCount and every bind read it
     * directly.
     */
    public final List<ArchiveChannel> channels;
    public Context context;
    /**
     * Overwritten on each bind whose num is non-null, so it holds the number of the row bound
     * last, not of the row clicked; it is 0 when num is not numeric.
     */
    public int channelNumber;
    /**
     * Replaced on every bind with the "selectedPlayer" preferences file.
     */
    public SharedPreferences prefs;

    /**
     * A null list fails at once; a null context is accepted here but fails at the first bind, when
     * preferences are read.
     */
    public ChannelAdapter(Context context, ArrayList<ArchiveChannel> liveListPlayerChannel) {
        if (liveListPlayerChannel == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(liveListPlayerChannel, "liveListPlayerChannel");
            throw null;
        }

        new ArrayList();
        this.context = context;
        this.context = this.context;
        this.channels = liveListPlayerChannel;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int listPosition) {
        final ChannelViewHolder holder = (ChannelViewHolder) viewHolder;
        if (holder == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(holder, "holder");
            throw null;
        }

        int number = 0;
        // Mode 0 is private mode, and the file is read on each bind, so a player change affects
        // rows bound after it; playerType is "" when the key is missing.
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("selectedPlayer", 0);
        this.prefs = sharedPreferences;
        String playerType = null;
        if (sharedPreferences != null) {
            playerType = sharedPreferences.getString("selectedPlayer", "");
        }
        // A num of "105" gives 105, "HD1" gives 0 through the caught exception, and a null num
        // leaves channelNumber as it was.
        if (this.channels.get(listPosition).num != null) {
            try {
                String channelNum = this.channels.get(listPosition).num;
                if (channelNum == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }

                number = Integer.parseInt(channelNum);
            } catch (NumberFormatException exception) {
                // A non-numeric channel number is stored as 0
            }
            this.channelNumber = number;
        }

        // Read into final locals so that each listener keeps this row's values, even if the list
        // changes after the bind.
        final String streamUrl = this.channels.get(listPosition).streamUrl;
        String container_extension = this.channels.get(listPosition).containerExt;
        final String streamId = this.channels.get(listPosition).streamId;
        final String category_id = this.channels.get(listPosition).categoryId;
        TextView titleView;
        View itemView = holder.itemView;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        titleView = (TextView) itemView.findViewById(R.id.tv_movie_name);
        if (titleView != null) {
            titleView.setText(this.channels.get(listPosition).name);
        }

        String image_url = this.channels.get(listPosition).posterUrl;
        // The value passed to the listeners as genre is the channel's name, not a separate field.
        final String genre = this.channels.get(listPosition).name;
        String description = this.channels.get(listPosition).description;
        // A poster is requested only for a non-null, non-empty URL; noposter shows while it loads
        // and if loading fails.
        if (image_url != null && !kotlin.jvm.internal.Intrinsics.areEqual(image_url, "")) {
            RequestCreator request = Picasso.with(this.context).load(this.channels.get(listPosition).posterUrl);
            request.placeholder(R.drawable.noposter);
            request.error(R.drawable.noposter);
            itemView = holder.itemView;
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
            request.into((ImageView) itemView.findViewById(R.id.iv_movie_image1), null);
        } else {
            itemView = holder.itemView;
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
            ImageView placeholderView = (ImageView) itemView.findViewById(R.id.iv_movie_image1);
            // A card without the poster view fails here instead of showing an empty row.
            if (placeholderView == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }

            placeholderView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.noposter, null));
        }

        itemView = holder.itemView;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        CardView cardView = (CardView) itemView.findViewById(R.id.card_view);
        if (cardView != null) {
            // The card and the rl_movie1 layout get the same listener class, differing only in the
            // first argument (0 here, 1 below).
            cardView.setOnClickListener(new ChannelClickListener(0, this, playerType, streamId, container_extension, category_id, genre));
        }

        itemView = holder.itemView;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        ImageView posterView = (ImageView) itemView.findViewById(R.id.iv_movie_image1);
        if (posterView == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }

        // Only the poster listener also receives the list position.
        posterView.setOnClickListener(new PosterClickListener(this, listPosition, playerType, streamId, container_extension, category_id, genre));
        itemView = holder.itemView;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        RelativeLayout movieLayout = (RelativeLayout) itemView.findViewById(R.id.rl_movie1);
        if (movieLayout == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }

        movieLayout.setOnClickListener(new ChannelClickListener(1, this, playerType, streamId, container_extension, category_id, genre));
        itemView = holder.itemView;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        // Both lookups return the same rl_movie1 view, so the layout scales itself when it gains
        // or loses focus.
        RelativeLayout focusLayout = (RelativeLayout) itemView.findViewById(R.id.rl_movie1);
        itemView = holder.itemView;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        movieLayout = (RelativeLayout) itemView.findViewById(R.id.rl_movie1);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(movieLayout, "holder.itemView.rl_movie1");
        focusLayout.setOnFocusChangeListener(new FocusScaleListener(movieLayout));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewGroup == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(viewGroup, "viewGroup");
            throw null;
        }

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vod_player_layout, viewGroup, false);
        return new ChannelAdapter.ChannelViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.channels.size();
    }


    /**
     * Holds no view references, so onBindViewHolder calls findViewById on every bind.
     */
    public final class ChannelViewHolder extends RecyclerView.ViewHolder {
        public ChannelViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Grows the given view to 1.09 times its size (9% larger) with the focused background when it
     * gains focus, and returns it to 1.0 with the normal background when focus leaves.
     */
    public static final class FocusScaleListener implements View.OnFocusChangeListener {
        public final View view;

        @Override
        @SuppressLint(value = "ResourceType")
        public void onFocusChange(View v, boolean hasFocus) {
            // A null view raises an exception before any animation starts.
            if (v == null) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(v, "v");
                throw null;
            } else {
                if (hasFocus) {
                    this.animateScaleX(1.09F);
                    this.animateScaleY(1.09F);
                    // Writes the view's tag to the log at error level on each focus gain.
                    Log.e("id is", (new StringBuilder()).append("").append(this.view.getTag()).toString());
                    this.view.setBackgroundResource(R.drawable.shape_list_categories_focused);
                } else {
                    if (hasFocus) {
                        return;
                    }

                    this.animateScaleX(1.0F);
                    this.animateScaleY(1.0F);
                    this.view.setBackgroundResource(R.drawable.shape_list_categories);
                }

            }
        }

        /**
         * With a single value, ObjectAnimator starts from the current scaleX, so a focus change
         * mid-animation continues smoothly over 150 ms.
         */
        public final void animateScaleX(float scale) {
            ObjectAnimator.ofFloat(this.view, "scaleX", new float[]{scale}).setDuration(150L).start();
        }

        public final void animateScaleY(float scale) {
            ObjectAnimator.ofFloat(this.view, "scaleY", new float[]{scale}).setDuration(150L).start();
        }

        public FocusScaleListener(View view) {
            this.view = view;
        }
    }
}
