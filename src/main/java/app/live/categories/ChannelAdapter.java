package app.live.categories;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.core.model.ArchiveChannel;
import app.util.AnimationUtils;

import com.briteTor.R;

import java.util.ArrayList;
import java.util.List;

public final class ChannelAdapter extends RecyclerView.Adapter {
    public final List<ArchiveChannel> channels;
    public Context context;
    public int channelNumber;
    public SharedPreferences prefs;

    /**
     * A null list fails at once; the list is kept by reference, so later changes to it change what
     * the adapter shows.
     */
    public ChannelAdapter(Context context, ArrayList<ArchiveChannel> liveListPlayerChannel) {
        if (liveListPlayerChannel == null) {
            k0.k.b.c.f("liveListPlayerChannel");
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
            k0.k.b.c.f("holder");
            throw null;
        }

        int number = 0;
        // The player choice is read on every bind, so a change to the "selectedPlayer" preference
        // applies to rows bound after it.
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("selectedPlayer", 0);
        this.prefs = sharedPreferences;
        String playerType = null;
        if (sharedPreferences != null) {
            playerType = sharedPreferences.getString("selectedPlayer", "");
        }
        // A channel with no channel number leaves channelNumber at the previous row's value.
        if (this.channels.get(listPosition).channelNum != null) {
            try {
                String channelNum = this.channels.get(listPosition).channelNum;
                if (channelNum == null) {
                    k0.k.b.c.e();
                    throw null;
                }

                // For example "12" gives 12, while "12a" throws and leaves number at 0.
                number = Integer.parseInt(channelNum);
            } catch (NumberFormatException exception) {
                // A non-numeric channel number is stored as 0
            }
            this.channelNumber = number;
        }

        final String streamUrl = this.channels.get(listPosition).streamUrl;
        String container_extension = this.channels.get(listPosition).containerExt;
        final String streamId = this.channels.get(listPosition).streamId;
        final String category_id = this.channels.get(listPosition).categoryId;
        TextView titleView;
        View itemView = holder.itemView;
        k0.k.b.c.b(itemView, "holder.itemView");
        titleView = (TextView) itemView.findViewById(R.id.tv_movie_name);
        if (titleView != null) {
            titleView.setText(this.channels.get(listPosition).title);
        }

        String image_url = this.channels.get(listPosition).posterUrl;
        final String genre = this.channels.get(listPosition).title;
        String description = this.channels.get(listPosition).description;
        // A null or empty poster URL shows the noposter drawable directly instead of making a
        // network request.
        if (image_url != null && !k0.k.b.c.a(image_url, "")) {
            f.j.b.x request = f.j.b.t.f(this.context).d(this.channels.get(listPosition).posterUrl);
            request.a(R.drawable.noposter);
            request.e(R.drawable.noposter);
            itemView = holder.itemView;
            k0.k.b.c.b(itemView, "holder.itemView");
            request.d((ImageView) itemView.findViewById(R.id.iv_movie_image1), null);
        } else {
            itemView = holder.itemView;
            k0.k.b.c.b(itemView, "holder.itemView");
            ImageView placeholderView = (ImageView) itemView.findViewById(R.id.iv_movie_image1);
            if (placeholderView == null) {
                k0.k.b.c.e();
                throw null;
            }

            AnimationUtils.loadPlaceholder(this.context, R.drawable.noposter, null, placeholderView);
        }

        itemView = holder.itemView;
        k0.k.b.c.b(itemView, "holder.itemView");
        CardView cardView = (CardView) itemView.findViewById(R.id.card_view);
        if (cardView != null) {
            // The first argument, 0 here and 1 on the row layout, tells the shared click listener
            // which view was tapped.
            cardView.setOnClickListener(new ChannelClickListener(0, this, playerType, streamId, container_extension, category_id, genre));
        }

        itemView = holder.itemView;
        k0.k.b.c.b(itemView, "holder.itemView");
        ImageView posterView = (ImageView) itemView.findViewById(R.id.iv_movie_image1);
        if (posterView == null) {
            k0.k.b.c.e();
            throw null;
        }

        posterView.setOnClickListener(new PosterClickListener(this, listPosition, playerType, streamId, container_extension, category_id, genre));
        itemView = holder.itemView;
        k0.k.b.c.b(itemView, "holder.itemView");
        RelativeLayout movieLayout = (RelativeLayout) itemView.findViewById(R.id.rl_movie1);
        if (movieLayout == null) {
            k0.k.b.c.e();
            throw null;
        }

        movieLayout.setOnClickListener(new ChannelClickListener(1, this, playerType, streamId, container_extension, category_id, genre));
        itemView = holder.itemView;
        k0.k.b.c.b(itemView, "holder.itemView");
        // The same rl_movie1 view both receives the focus listener and is scaled by it.
        RelativeLayout focusLayout = (RelativeLayout) itemView.findViewById(R.id.rl_movie1);
        itemView = holder.itemView;
        k0.k.b.c.b(itemView, "holder.itemView");
        movieLayout = (RelativeLayout) itemView.findViewById(R.id.rl_movie1);
        k0.k.b.c.b(movieLayout, "holder.itemView.rl_movie1");
        focusLayout.setOnFocusChangeListener(new FocusScaleListener(movieLayout));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewGroup == null) {
            k0.k.b.c.f("viewGroup");
            throw null;
        }

        View view = AnimationUtils.inflateView(viewGroup, R.layout.vod_player_layout, viewGroup, false,
                "LayoutInflater.from(view\u2026layout, viewGroup, false)");
        return new ChannelAdapter.ChannelViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.channels.size();
    }


    public final class ChannelViewHolder extends RecyclerView.ViewHolder {
        public ChannelViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Focus grows the view to 1.09 times its size over 150 ms and swaps in the focused background;
     * losing focus restores a scale of 1.0 and the plain background.
     */
    public static final class FocusScaleListener implements View.OnFocusChangeListener {
        public final View view;

        @Override
        @SuppressLint(value = "ResourceType")
        public void onFocusChange(View v, boolean hasFocus) {
            if (v == null) {
                k0.k.b.c.f("v");
                throw null;
            } else {
                if (hasFocus) {
                    this.animateScaleX(1.09F);
                    this.animateScaleY(1.09F);
                    AnimationUtils.appendWithLabel(this.view, (new StringBuilder()).append(""), "id is");
                    this.view.setBackgroundResource(R.drawable.shape_list_categories_focused);
                } else {
                    // This branch runs only when hasFocus is false, so this return is never taken.
                    if (hasFocus) {
                        return;
                    }

                    this.animateScaleX(1.0F);
                    this.animateScaleY(1.0F);
                    this.view.setBackgroundResource(R.drawable.shape_list_categories);
                }

            }
        }

        public final void animateScaleX(float scale) {
            AnimationUtils.animateProperty(this.view, "scaleX", new float[]{scale}, "scaleXAnimator", 150L);
        }

        public final void animateScaleY(float scale) {
            AnimationUtils.animateProperty(this.view, "scaleY", new float[]{scale}, "scaleYAnimator", 150L);
        }

        public FocusScaleListener(View view) {
            this.view = view;
        }
    }
}
