package app.model;

/** An M3U group: its category id (Base64 of the group title) and the title. */
public class GroupInfo {
    /**
     * Matches M3uEntry.categoryId of this group's entries, as both are the title's Base64.
     */
    public String categoryId;
    public String groupTitle;
}
