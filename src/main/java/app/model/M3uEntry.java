package app.model;

/** One #EXTINF entry of an M3U playlist as M3uParser reads it. */
public class M3uEntry {
    /**
     * Text fields start empty rather than null; any the parser leaves unset read as an empty
     * string.
     */
    public String tvgId = "";
    public String name = "";
    public String logo = "";
    public String groupTitle = "";
    /** Position in the playlist. */
    public int number;
    public String streamUrl = "";
    /** Base64 of the group title; empty for an entry without a group. */
    public String categoryId = "";
}
