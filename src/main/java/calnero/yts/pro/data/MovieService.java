package calnero.yts.pro.data;

import c.a.f;
import c.a.t;
import c.b_2;

import calnero.yts.pro.models.ListMovies;
import calnero.yts.pro.models.SuggestionMovies;

public interface MovieService {
    /**
     * The list endpoints fix limit=50 in the path, so only page, and any search values, change
     * from call to call.
     */
    @f(a = "api/v2/list_movies.json?limit=50&sort_by=rating")
    b_2<ListMovies> listMoviesByRating(@t(a = "page") int page);

    @f(a = "api/v2/list_movies.json?limit=50")
    b_2<ListMovies> listMovies(@t(a = "page") int page);

    @f(a = "ajax/search")
    b_2<SuggestionMovies> searchSuggestions(@t(a = "query") String query);

    @f(a = "api/v2/list_movies.json?limit=50")
    b_2<ListMovies> searchMovies(@t(a = "query_term") String queryTerm, @t(a = "page") int page);

    /**
     * minimum_rating is sent as a string, the same as quality, genre and sort_by.
     */
    @f(a = "api/v2/list_movies.json?limit=50")
    b_2<ListMovies> searchMoviesFiltered(@t(a = "query_term") String queryTerm, @t(a = "page") int page,
                                       @t(a = "quality") String quality, @t(a = "genre") String genre,
                                       @t(a = "minimum_rating") String minRating, @t(a = "sort_by") String sortBy);
}
