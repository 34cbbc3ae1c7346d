package app.core.data.model;

import java.io.Serializable;

/**
 * One TV guide programme, from the XMLTV guide (start/stop "yyyyMMddHHmmss +zzzz") or from an Xtream
 * listing (start/stop as text plus the timestamps).
 */
public class EpgItem implements Serializable {
    public String title;
    public String description;
    public String start;
    public String stop;
    public String channelId;
    /**
     * All fields are kept as text, the timestamps included; nothing is parsed here.
     */
    public String startTimestamp;
    public String stopTimestamp;
}
