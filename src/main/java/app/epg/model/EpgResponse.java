/*
 * Top-level Gson model of an EPG reply, holding the programs listed under the epg_listings key.
 * The list stays null when the reply does not fill it, and EpgCallback treats that like an empty
 * list.
 */
package app.epg.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EpgResponse implements Serializable {
    @SerializedName("epg_listings")
    private List<EpgProgram> epgListings = null;

    public List<EpgProgram> getEpgListings() {
        return epgListings;
    }

}
