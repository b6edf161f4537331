/*
 * Static entry points for the movie web API: each method builds a service for the base URL,
 * creates a Retrofit call, enqueues it so the delegate is called back asynchronously, and returns
 * the Call so the caller can cancel it. Only searchMovieWithRetry puts its own callback between
 * the call and the delegate, to page through results.
 */
package calnero.yts.pro.data;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import calnero.yts.pro.ui.search.SearchParams;
import calnero.yts.pro.models.ListMovies;
import calnero.yts.pro.models.SuggestionMovies;

public class MovieApi {

    /**
     * Not final; createService reads it on each request, so a change applies to calls made
     * afterwards.
     */
    public static String ytsBaseUrl = "https://yts.ag/";
    public static String proxyBaseUrl = "https://relay.example/";

    /**
     * Builds a fresh Retrofit instance with a LoganSquare JSON converter for every request;
     * nothing is cached between them.
     */
    private static <T> T createService(Class<T> serviceClass, String baseUrl) {
        return new Retrofit.Builder()
                .addConverterFactory(com.github.aurae.retrofit2.LoganSquareConverterFactory.create())
                .baseUrl(baseUrl)
                .build()
                .create(serviceClass);
    }

    /**
     * Only the first page's Call is returned; when the movie matching query and year is not on a
     * page, the callback calls this again with page + 1 and enqueues a new Call.
     */
    public static Call<ListMovies> searchMovieWithRetry(String queryTerm, int year, int page, Callback<ListMovies> delegate) {
        MovieService service = createService(MovieService.class, ytsBaseUrl);
        Call<ListMovies> call = service.searchMovies(queryTerm, page);
        call.enqueue(new MovieSearchCallback(queryTerm, year, delegate, call, page));
        return call;
    }

    public static Call<SuggestionMovies> searchSuggestions(String query, Callback<SuggestionMovies> delegate) {
        MovieService service = createService(MovieService.class, ytsBaseUrl);
        Call<SuggestionMovies> call = service.searchSuggestions(query);
        call.enqueue(delegate);
        return call;
    }

    public static Call<ListMovies> listMoviesByRating(int page, Callback<ListMovies> delegate) {
        MovieService service = createService(MovieService.class, ytsBaseUrl);
        Call<ListMovies> call = service.listMoviesByRating(page);
        call.enqueue(delegate);
        return call;
    }

    public static Call<ListMovies> listMovies(int page, Callback<ListMovies> delegate) {
        MovieService service = createService(MovieService.class, ytsBaseUrl);
        Call<ListMovies> call = service.listMovies(page);
        call.enqueue(delegate);
        return call;
    }

    public static Call<ListMovies> searchMovies(String queryTerm, int page, SearchParams params, Callback<ListMovies> delegate) {
        MovieService service = createService(MovieService.class, ytsBaseUrl);
        Call<ListMovies> call = service.searchMoviesFiltered(queryTerm, page, params.getQuality(), params.getGenre(), params.getMinimumRating(), params.getSortBy());
        call.enqueue(delegate);
        return call;
    }
}
