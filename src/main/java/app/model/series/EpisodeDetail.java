/*
 * Plain holder for one episode. All fields are Strings and null until set, so callers parse
 * numbers themselves; SeriesAdapter parses episodeId. Four fields sit behind getters and setters,
 * the rest are public.
 */
package app.model.series;

import java.io.Serializable;

/** One episode of a series; the episode list goes to the player as an intent extra, so it is Serializable. */
public class EpisodeDetail implements Serializable {
    private String episodeId;
    private String title;
    private String containerExtension;
    private String image;
    /**
     * Passed through SeriesAdapter as playVod's last argument.
     */
    public String directSource;
    public String categoryId;
    /**
     * The id SeriesAdapter gives DeleteClickListener when a recent series is removed.
     */
    public String seriesId;
    public String seasonNumber;
    public String duration;

    public String getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public void setContainerExtension(String containerExtension) {
        this.containerExtension = containerExtension;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
