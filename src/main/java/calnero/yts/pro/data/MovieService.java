/*
 * Retrofit description of the movie endpoints; paths are relative to the base URL that MovieApi
 * passes in, fixed query parameters are written into the path, and the annotated arguments are
 * appended to them.
 */
package calnero.yts.pro.data;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.Call;

import calnero.yts.pro.models.ListMovies;
import calnero.yts.pro.models.SuggestionMovies;

public interface MovieService {
    @GET("api/v2/list_movies.json?limit=50&sort_by=rating")
    Call<ListMovies> listMoviesByRating(@Query("page") int page);

    @GET("api/v2/list_movies.json?limit=50")
    Call<ListMovies> listMovies(@Query("page") int page);

    /**
     * Suggestions come from a separate endpoint outside api/v2 and are read as SuggestionMovies.
     */
    @GET("ajax/search")
    Call<SuggestionMovies> searchSuggestions(@Query("query") String query);

    @GET("api/v2/list_movies.json?limit=50")
    Call<ListMovies> searchMovies(@Query("query_term") String queryTerm, @Query("page") int page);

    @GET("api/v2/list_movies.json?limit=50")
    Call<ListMovies> searchMoviesFiltered(@Query("query_term") String queryTerm, @Query("page") int page,
                                       @Query("quality") String quality, @Query("genre") String genre,
                                       @Query("minimum_rating") String minRating, @Query("sort_by") String sortBy);
}
