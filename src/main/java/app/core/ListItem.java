package app.core;

/**
 * A saved account or a stored parental password row: type "file" or "url" for M3U playlists, anything
 * else for an Xtream login.
 */
public class ListItem {
    public String type;
    /**
     * These default to empty rather than null for rows that never set them.
     */
    public String username = "";
    public String password = "";
    /** A saved account's user id (auto_id), and its server URL or playlist source. */
    public int userId;
    public String url = "";
}
