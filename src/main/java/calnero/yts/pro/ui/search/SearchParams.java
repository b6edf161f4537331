/*
 * An immutable holder of four filter strings, built by SearchFragment and read back by
 * ResultsFragment from its "filter" argument. SearchFragment puts "all" for no quality or genre
 * and "0" for no minimum rating, while sortBy always comes from the sort values array.
 */
package calnero.yts.pro.ui.search;

import java.io.Serializable;

/**
 * The advanced search form's filters, as MovieApi sends them. It passes through a Bundle.
 */
public class SearchParams implements Serializable {

    /**
     * Serializable requires every field to be serializable as well, and all four here are strings.
     */
    private final String quality;
    private final String genre;
    private final String minimumRating;
    private final String sortBy;

    public SearchParams(String quality, String genre, String minimumRating, String sortBy) {
        this.quality = quality;
        this.genre = genre;
        this.minimumRating = minimumRating;
        this.sortBy = sortBy;
    }

    public String getQuality() {
        return quality;
    }

    public String getGenre() {
        return genre;
    }

    public String getMinimumRating() {
        return minimumRating;
    }

    public String getSortBy() {
        return sortBy;
    }
}
