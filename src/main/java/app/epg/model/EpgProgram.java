/*
 * Gson model of one EPG listing, filled from the JSON keys named in the annotations; times and ids
 * stay the strings received. EpgCallback reads hasArchive, where 1 marks an archived program, and
 * copies title, start, end, description, channel id and both timestamps into its own item type.
 */
package app.epg.model;

import com.google.gson.annotations.SerializedName;

public class EpgProgram {

    @SerializedName("id")
    private String id;
    public String getChannelId() {
        return channelId;
    }

    @SerializedName("epg_id")
    private String epgId;
    @SerializedName("title")
    private String title;
    @SerializedName("lang")
    private String lang;
    /**
     * EpgCallback reads the first whitespace-separated token of start as a yyyy-MM-dd day.
     */
    @SerializedName("start")
    private String start;
    @SerializedName("end")
    private String end;
    @SerializedName("description")
    private String description;
    @SerializedName("channel_id")
    private String channelId;
    @SerializedName("start_timestamp")
    private String startTimestamp;
    @SerializedName("stop_timestamp")
    private String stopTimestamp;
    @SerializedName("now_playing")
    private Integer nowPlaying;
    @SerializedName("has_archive")
    private Integer hasArchive;

    public String getStart() {
        return start;
    }

    public String getEnd(){
        return end;
    }

    public String getStopTimestamp(){
        return stopTimestamp;
    }

    public Integer getHasArchive() {
        return hasArchive;
    }

    public String getStartTimestamp() {
        return startTimestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription(){
        return description;
    }
}
