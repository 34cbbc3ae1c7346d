/*
 * Read-only holder for movie details that Gson fills from the JSON keys named in the
 * SerializedName annotations. The class has getters and no setters, so its values come only from
 * deserialization, and any key missing from the JSON leaves its field null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class MovieInfo {
    /**
     * Unlike the other fields, this key must hold a JSON array of strings.
     */
    @SerializedName("backdrop_path")
    private List<String> backdropPath;
    @SerializedName("cast")
    private String cast;
    @SerializedName("director")
    private String director;
    @SerializedName("duration")
    private String duration;
    @SerializedName("genre")
    private String genre;
    @SerializedName("imdb_id")
    private String imdbId;
    /**
     * The JSON key movie_image is read into posterUrl.
     */
    @SerializedName("movie_image")
    private String posterUrl;
    @SerializedName("plot")
    private String plot;
    /**
     * Rating and duration stay as raw text and are not parsed into numbers.
     */
    @SerializedName("rating")
    private String rating;
    /**
     * The key has no underscore, unlike the others.
     */
    @SerializedName("releasedate")
    private String releaseDate;
    @SerializedName("youtube_trailer")
    private String youtubeTrailer;

    public final String getPlot() {
        return plot;
    }

    public final List<String> getBackdropPath() {
        return backdropPath;
    }

    public final String getCast() {
        return cast;
    }

    public final String getDuration() {
        return duration;
    }

    public final String getDirector() {
        return director;
    }

    public final String getRating() {
        return rating;
    }

    public final String getGenre() {
        return genre;
    }

    public final String getReleaseDate() {
        return releaseDate;
    }

    public final String getYoutubeTrailer() {
        return youtubeTrailer;
    }

    public final String getPosterUrl() {
        return posterUrl;
    }
}
