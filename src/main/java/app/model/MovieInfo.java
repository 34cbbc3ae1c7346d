package app.model;

import java.util.List;

/**
 * A movie detail record. Each field is filled from the JSON key named in its annotation.
 */
public final class MovieInfo {
    /**
     * backdrop_path is read as a list of strings, not a single path.
     */
    @f.g.c.b0.b("backdrop_path")
    private List<String> backdropPath;
    @f.g.c.b0.b("cast")
    private String cast;
    @f.g.c.b0.b("director")
    private String director;
    @f.g.c.b0.b("duration")
    private String duration;
    @f.g.c.b0.b("genre")
    private String genre;
    @f.g.c.b0.b("imdb_id")
    private String imdbId;
    /**
     * The key movie_image fills posterUrl.
     */
    @f.g.c.b0.b("movie_image")
    private String posterUrl;
    @f.g.c.b0.b("plot")
    private String plot;
    @f.g.c.b0.b("rating")
    private String rating;
    /**
     * The date is kept as the raw string. Any field missing from the JSON stays null.
     */
    @f.g.c.b0.b("releasedate")
    private String releaseDate;
    @f.g.c.b0.b("youtube_trailer")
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
