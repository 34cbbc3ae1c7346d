package app.core.data.model;

/** A row of iptv_db_update_status: the state ("Finished", "Processing", ...) of one import. */
public class UpdateStatus {
    /**
     * State starts as "" rather than null, so it can be compared to "Finished" without a null
     * check.
     */
    public String state = "";
    /** The day it last ran (dd/MM/yyyy); null when none was recorded. */
    public String date;
}
