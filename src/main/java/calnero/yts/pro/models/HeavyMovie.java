/*
 * LoganSquare maps each list_movies movie object onto these fields, renaming the snake_case keys
 * named in the annotations, and maps nested torrent objects onto Torrent. The fields are
 * package-private so LoganSquare's generated mappers can set them directly; the rest of the app
 * reads them through the getters. The one derived value, the trailer preview image URL, is built
 * from the trailer code.
 */
package calnero.yts.pro.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * A movie of the list_movies API, with what the rows, the details screen and the downloads read.
 */
@JsonObject
public class HeavyMovie {

    @JsonField
    String url;
    @JsonField(name = "imdb_code")
    String imdbCode;
    @JsonField
    String title;
    @JsonField
    int year;
    @JsonField
    double rating;
    @JsonField
    int runtime;
    @JsonField
    List<String> genres;
    /**
     * The description_full key fills description.
     */
    @JsonField(name = "description_full")
    String description;
    @JsonField(name = "yt_trailer_code")
    String ytTrailerCode;
    @JsonField(name = "mpa_rating")
    String mpaRating;
    @JsonField(name = "medium_cover_image")
    String mediumCoverImage;
    /**
     * The large_cover_image key fills coverImage, read through getCoverImage, while list rows load
     * the medium_cover_image URL.
     */
    @JsonField(name = "large_cover_image")
    String coverImage;
    @JsonField
    List<Torrent> torrents;

    public String getUrl() {
        return url;
    }

    public String getImdbCode() {
        return imdbCode;
    }

    public String getTitle() {
        return title;
    }

    public int getYear() {
        return year;
    }

    public double getRating() {
        return rating;
    }

    public int getRuntime() {
        return runtime;
    }

    public List<String> getGenres() {
        return genres;
    }

    public String getDescription() {
        return description;
    }

    public String getYtTrailerCode() {
        return ytTrailerCode;
    }

    public String getMpaRating() {
        return mpaRating;
    }

    public String getMediumCoverImage() {
        return mediumCoverImage;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getYoutubePreviewUrl() {
        return "https://img.youtube.com/vi/" + ytTrailerCode + "/hqdefault.jpg";
    }

    public List<Torrent> getTorrents() {
        return torrents;
    }

    /**
     * Each Torrent is one downloadable file of the movie: its url and hash for one quality, with
     * size kept as the API's text.
     */
    @JsonObject
    public static class Torrent {
        @JsonField
        String url;
        @JsonField
        String hash;
        @JsonField
        String quality;
        @JsonField
        String size;

        public String getUrl() {
            return url;
        }

        public String getHash() {
            return hash;
        }

        public String getQuality() {
            return quality;
        }

        public String getSize() {
            return size;
        }
    }
}
