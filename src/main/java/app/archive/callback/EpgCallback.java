/*
 * Handles the EPG network reply for one channel and turns it into day tabs on the archive
 * activity. It keeps only programs flagged as archived, copies each into an EpgItem, collects
 * their distinct start days up to today as tab titles, and hands days and items to a pager
 * adapter. The holder's view must be a SubTVArchiveActivity, because both callbacks cast it. Empty
 * or missing listings, or no archived programs, switch the screen to its no-record views. A failed
 * call, or an unsuccessful response, only hides the progress indicator.
 */
package app.archive.callback;

import android.view.View;

import com.briteTor.catchup.activities.SubTVArchiveActivity;

import app.archive.adapter.ArchivePagerAdapter;
import app.core.data.model.EpgItem;
import app.epg.model.EpgProgram;
import app.epg.model.EpgResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EpgCallback implements Callback<EpgResponse> {

    public final ArchiveHolder holder;

    /**
     * Request values passed unchanged to ArchivePagerAdapter; this class reads them nowhere else.
     */
    public final String channelId, epgId, title, lang, startTime, endTime;

    public EpgCallback(ArchiveHolder holder, String channelId, String epgId, String title, String lang, String startTime, String endTime) {
        this.holder = holder;
        this.channelId = channelId;
        this.epgId = epgId;
        this.title = title;
        this.lang = lang;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void onResponse(Call<EpgResponse> call, Response<EpgResponse> response) {
        ((SubTVArchiveActivity) holder.archiveView).hideProgress();

        if(response.isSuccessful()){
            EpgResponse epgResponse = response.body();
            SubTVArchiveActivity activity = (SubTVArchiveActivity) holder.archiveView;
            if (epgResponse != null && epgResponse.getEpgListings() != null && epgResponse.getEpgListings().size() > 0) {
                ArrayList<EpgProgram> archivedPrograms = new ArrayList<>();
                ArrayList<EpgItem> items = new ArrayList<>();
                // keep only the programs that have an archive
                for (EpgProgram program : epgResponse.getEpgListings()) {
                    // Only a value of exactly 1 marks an archived program; any other value drops
                    // the program.
                    if (program.getHasArchive().intValue() == 1) {
                        archivedPrograms.add(program);
                        EpgItem item = new EpgItem();
                        item.title = program.getTitle();
                        item.start = program.getStart();
                        item.stop = program.getEnd();
                        item.description = program.getDescription();
                        item.channelId = program.getChannelId();
                        item.startTimestamp = program.getStartTimestamp();
                        item.stopTimestamp = program.getStopTimestamp();
                        items.add(item);
                    }
                }
                // Without an archive context, no tabs and no no-record views are set up; only the
                // progress indicator is hidden below.
                if (activity.archiveContext != null) {
                    int size = items.size();
                    if (size != 0) {
                        // Today and each program day use the same US-locale pattern, so equal days
                        // compare equal as strings and parse back to the same midnight for the day
                        // difference.
                        String today = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date());
                        ArrayList<String> dates = new ArrayList<>();
                        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                        int index = 0;
                        // collect one tab per distinct day that is not in the future
                        for (int i = 0; i < size; i++) {
                            // The first whitespace-separated token of start is read as yyyy-MM-dd
                            // and re-rendered as dd-MMM-yyyy; for example, month 05 becomes May.
                            String[] parts = items.get(i).start.split("\\s+");
                            String date;
                            try {
                                date = format
                                        .format(new SimpleDateFormat("yyyy-MM-dd").parse(parts[0]));
                            } catch (ParseException ex) {
                                ex.printStackTrace();
                                date = "";
                            }
                            long days;
                            try {
                                // Whole days from the program day to today: a program two days
                                // back gives 2, and one dated tomorrow gives -1 and is skipped. A
                                // parse failure counts as 0.
                                days = TimeUnit.DAYS.convert(format.parse(today).getTime() - format.parse(date).getTime(),
                                        TimeUnit.MILLISECONDS);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                days = 0L;
                            }
                            // Each day is added once and in item order, since index always equals
                            // the list size. The loop stops as soon as today is added, so later
                            // items add no tabs. Example: items on today-2, today-1 and today give
                            // the tabs [today-2, today-1, today].
                            if (Long.valueOf(days) >= 0L && !dates.contains(date)) {
                                dates.add(index, date);
                                if (today.equals(date)) {
                                    break;
                                }
                                index++;
                            }
                        }
                        // The adapter gets every archived item, not only those seen before the
                        // loop stopped, along with the tab days used to split them.
                        activity.viewpager.setAdapter(new ArchivePagerAdapter(dates, items, epgId, title, lang, startTime, channelId, endTime, activity.getPagerFragmentManager(), activity));
                        activity.slidingTabs.setVisibility(View.VISIBLE);
                        activity.slidingTabs.setupWithViewPager(activity.viewpager);
                        // The last tab: today, or the latest past day when today has none yet.
                        activity.viewpager.setCurrentItem(dates.size() - 1);
                    } else {
                        if (activity.viewpager != null) {
                            activity.viewpager.setVisibility(View.GONE);
                        }
                        if (activity.slidingTabs != null) {
                            activity.slidingTabs.setVisibility(View.GONE);
                        }
                        if (activity.rlTvArchiveTitle != null) {
                            activity.rlTvArchiveTitle.setVisibility(View.VISIBLE);
                        }
                        if (activity.tvNoRecordFound != null) {
                            activity.tvNoRecordFound.setVisibility(View.VISIBLE);
                        }
                    }
                    activity.hideProgress();
                }
            } else {
                // Empty or missing listings show the no-record views here, whether or not the
                // archive context is set.
                if (activity.viewpager != null) {
                    activity.viewpager.setVisibility(View.GONE);
                }
                if (activity.slidingTabs != null) {
                    activity.slidingTabs.setVisibility(View.GONE);
                }
                if (activity.rlTvArchiveTitle != null) {
                    activity.rlTvArchiveTitle.setVisibility(View.VISIBLE);
                }
                if (activity.tvNoRecordFound != null) {
                    activity.tvNoRecordFound.setVisibility(View.VISIBLE);
                }
            }
            // Runs after every successful response, whichever branch ran above.
            activity.hideProgress();
        }
    }

    /**
     * On a network or conversion failure, nothing changes on screen except hiding the progress
     * indicator.
     */
    @Override
    public void onFailure(Call<EpgResponse> call, Throwable t) {
        ((SubTVArchiveActivity) holder.archiveView).hideProgress();
    }
}
