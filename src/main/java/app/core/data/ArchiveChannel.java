package app.core.data;

/**
 * One stream row (a live channel, a movie or an M3U entry) as the channel lists, the catch-up screens and
 * the favourites read it back from the database.
 */
public class ArchiveChannel {
    /** Channel number. */
    public String num;
    public String name;
    /**
     * Kept as text; M3U entries may have no numeric id, which TimeProvider reads as 0.
     */
    public String streamId;
    /** Logo of a channel, poster of a movie. */
    public String posterUrl;
    /** XMLTV channel id (tvg-id) the guide is matched on. */
    public String channelId;
    /** Days of catch-up the server keeps; empty or "0" when the channel has none. */
    public String archiveDuration;
    /** Full stream URL (M3U entries and favourites). */
    public String streamUrl;
    /**
     * Passed to the details screens as container_extension.
     */
    public String containerExt;
    public String categoryId;
    public String description;
}
