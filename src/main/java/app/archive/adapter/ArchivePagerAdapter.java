package app.archive.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.briteTor.catchup.Fragment.SubTVArchiveFragment;
import com.briteTor.catchup.activities.SubTVArchiveActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.core.data.model.EpgItem;

/**
 * One page per archive day (titled with its "dd-MMM-yyyy" label, as EpgCallback writes them), each a
 * SubTVArchiveFragment with the day's programmes of the channel.
 */
public class ArchivePagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<String> dates;
    private final ArrayList<EpgItem> items;
    private final String streamId;
    private final String channelName;
    private final String num;

    /** epgId is the channel's stream id and title its name; lang, the times and channelId are not needed here. */
    public ArchivePagerAdapter(ArrayList<String> dates, ArrayList<EpgItem> items, String epgId, String title, String lang,
                               String startTime, String channelId, String endTime, FragmentManager fm,
                               SubTVArchiveActivity activity) {
        // Only the page in view is resumed; the neighbouring pages the pager keeps are created but
        // held at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.dates = dates;
        this.items = items;
        this.streamId = epgId;
        this.channelName = title;
        // The channel number comes from the activity, not from the constructor arguments.
        this.num = activity.num;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page built scans every item, so building all pages costs days × items comparisons.
        // A day with no matching programme gets an empty list.
        ArrayList<EpgItem> programmes = new ArrayList<>();
        for (EpgItem item : items) {
            if (dates.get(position).equals(day(item))) {
                programmes.add(item);
            }
        }
        return SubTVArchiveFragment.newInstance(programmes, streamId, num, channelName);
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return dates.get(position);
    }

    /** The day label of a programme whose start reads "yyyy-MM-dd HH:mm:ss"; "" when it does not parse. */
    private static String day(EpgItem item) {
        try {
            // Only the text before the first whitespace is parsed, so the time part is dropped.
            // Locale.US fixes the month abbreviation, so the label does not change with the device
            // language.
            return new SimpleDateFormat("dd-MMM-yyyy", Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd").parse(item.start.split("\\s+")[0]));
        } catch (ParseException e) {
            return "";
        }
    }
}
