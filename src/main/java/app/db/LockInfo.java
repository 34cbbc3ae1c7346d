package app.db;

/** The parental lock of one category for one login: status "1" locked, "0" unlocked, null when never set. */
public class LockInfo {
    public String status;
    public String categoryId;
    /** The loginPrefs username the lock was set under. */
    public String username;
    /**
     * A lock is looked up by username, category and this id together.
     */
    public int userId;
}
