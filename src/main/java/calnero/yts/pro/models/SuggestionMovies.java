/*
 * Maps the answer's data array onto a list of SuggestionMovie, which getMovies returns as parsed.
 */
package calnero.yts.pro.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * The ajax/search answer.
 */
@JsonObject
public class SuggestionMovies {

    @JsonField(name = "data")
    List<SuggestionMovie> movies;

    public List<SuggestionMovie> getMovies() {
        return movies;
    }
}
