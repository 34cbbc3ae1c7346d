package app.core.data.model;

/** A row of iptv_db_update_status: the state ("Finished", "Processing", ...) of one import. */
public class UpdateStatus {
    public String state = "";
}
