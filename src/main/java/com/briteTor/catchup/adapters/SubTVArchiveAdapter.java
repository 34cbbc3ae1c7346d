package com.briteTor.catchup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briteTor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.catchup.listeners.ArchivePlayClickListener;
import app.catchup.listeners.ArchivePlayMenuListener;
import app.core.data.model.EpgItem;
import app.epg2.AppUtils;

/**
 * The archived programmes of one day: time, title and description (Base64 in the server's listing).
 * A tap on a row plays the programme, offering the external players when some were added
 * (ArchivePlayMenuListener); the Play button plays it with the chosen catch-up player
 * (ArchivePlayClickListener). Both hand on the timeshift start ("yyyy-MM-dd:HH-mm") and the length
 * in minutes.
 */
public class SubTVArchiveAdapter extends RecyclerView.Adapter<SubTVArchiveAdapter.ViewHolder> {
    public Context context;
    public String streamId;
    /** The channel number (the player's VIDEO_NUM). */
    public String num;
    /** The channel name (the player's VIDEO_TITLE). */
    public String channelName;
    /** Handed on to ExternalPlayerMenuListener, which does not read them. */
    public String adapterStreamName;
    public String serverHost;
    public String serverPath;
    private final List<EpgItem> programmes;

    public SubTVArchiveAdapter(Context context, List<EpgItem> programmes, String streamId, String num, String channelName) {
        this.context = context;
        this.programmes = programmes;
        this.streamId = streamId;
        this.num = num;
        this.channelName = channelName;
    }

    @Override
    public int getItemCount() {
        return programmes.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sub_tv_archive_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EpgItem item = programmes.get(position);
        String title = decode(item.title);
        String startTime = item.start;
        // These values are kept if parsing fails: the raw start, a length of "0" and the raw
        // "start - stop" text.
        String duration = "0";
        String hours = item.start + " - " + item.stop;
        try {
            // Listing times are parsed in the device's default time zone. Locale.US keeps the
            // digits and format fixed.
            SimpleDateFormat listing = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date start = listing.parse(item.start);
            Date stop = listing.parse(item.stop);
            SimpleDateFormat hour = new SimpleDateFormat("HH:mm", Locale.US);
            // The timeshift start keeps the date and writes the time with dashes, so 20:30:00
            // becomes "…:20-30".
            startTime = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US).format(start);
            // Whole minutes, rounded down: 20:30:00 to 21:15:30 gives 45. A stop before the start
            // gives a negative length.
            duration = String.valueOf((stop.getTime() - start.getTime()) / 60000);
            hours = hour.format(start) + " - " + hour.format(stop);
        } catch (ParseException | RuntimeException e) {
            // A start or stop that does not parse is shown as it came.
        }
        holder.time.setText(hours);
        holder.title.setText(title);
        holder.description.setText(decode(item.description));
        holder.itemView.setOnClickListener(new ArchivePlayMenuListener(this, title, startTime, duration));
        holder.play.setOnClickListener(new ArchivePlayClickListener(this, title, startTime, duration));
    }

    private static String decode(String base64) {
        // A null title or description is shown empty.
        return base64 == null ? "" : AppUtils.decodeBase64(base64);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView time;
        public final TextView title;
        public final TextView description;
        public final View play;

        public ViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.tv_time);
            title = view.findViewById(R.id.tv_title);
            description = view.findViewById(R.id.tv_description);
            play = view.findViewById(R.id.bt_play);
        }
    }
}
