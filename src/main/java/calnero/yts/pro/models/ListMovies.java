/*
 * Parses a list_movies page as data.movies and offers an exact lookup, within that page, of a
 * movie by title and year.
 */
package calnero.yts.pro.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * One page of list_movies. Past the last page data.movies is null.
 */
@JsonObject
public class ListMovies {

    @JsonField
    public Data data;

    @JsonObject
    public static class Data {
        @JsonField
        public List<HeavyMovie> movies;

        /**
         * The movie of this page whose title equals query, ignoring case, and whose year is year;
         * null when there is none.
         */
        public HeavyMovie findMovie(String query, int year) {
            if (movies == null) {
                return null;
            }
            // The first match in page order wins. A movie without a title never matches, and with
            // a null query nothing matches; "alien" with 1979 matches a movie titled Alien from
            // 1979 but not one from 1986.
            for (HeavyMovie movie : movies) {
                if (movie.getTitle() != null && movie.getTitle().equalsIgnoreCase(query)
                        && movie.getYear() == year) {
                    return movie;
                }
            }
            return null;
        }
    }
}
