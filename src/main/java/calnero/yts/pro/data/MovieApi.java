package calnero.yts.pro.data;

import c.b_2;
import c.d;
import c.v;

import calnero.yts.pro.search.filter.SearchParams;
import calnero.yts.pro.models.ListMovies;
import calnero.yts.pro.models.SuggestionMovies;

public class MovieApi {

    public static String ytsBaseUrl = "https://yts.ag/";
    public static String proxyBaseUrl = "https://relay.example/";

    /**
     * A new service is built for every request; nothing is cached between calls.
     */
    private static <T> T createService(Class<T> serviceClass, String baseUrl) {
        T service = new v.a_2()
                .a(com.b.a.a.a_2.a())
                .a(baseUrl)
                .a()
                .a(serviceClass);
        return service;
    }

    /**
     * Returns only the call for the first page requested; the calls for later pages are started by
     * MovieSearchCallback and are never returned.
     */
    public static b_2<ListMovies> searchMovieWithRetry(String queryTerm, int movieId, int page, d<ListMovies> delegate) {
        MovieService service = createService(MovieService.class, ytsBaseUrl);
        b_2<ListMovies> call = service.searchMovies(queryTerm, page);
        call.a(new MovieSearchCallback(queryTerm, movieId, delegate, call, page));
        return call;
    }

    public static b_2<SuggestionMovies> searchSuggestions(String query, d<SuggestionMovies> delegate) {
        MovieService service = createService(MovieService.class, ytsBaseUrl);
        b_2<SuggestionMovies> call = service.searchSuggestions(query);
        call.a(delegate);
        return call;
    }

    public static b_2<ListMovies> listMoviesByRating(int page, d<ListMovies> delegate) {
        MovieService service = createService(MovieService.class, ytsBaseUrl);
        b_2<ListMovies> call = service.listMoviesByRating(page);
        call.a(delegate);
        return call;
    }

    public static b_2<ListMovies> listMovies(int page, d<ListMovies> delegate) {
        MovieService service = createService(MovieService.class, ytsBaseUrl);
        b_2<ListMovies> call = service.listMovies(page);
        call.a(delegate);
        return call;
    }

    /**
     * params must not be null; quality, genre, minimum rating and sort order each become a query
     * parameter.
     */
    public static b_2<ListMovies> searchMovies(String queryTerm, int page, SearchParams params, d<ListMovies> delegate) {
        MovieService service = createService(MovieService.class, ytsBaseUrl);
        b_2<ListMovies> call = service.searchMoviesFiltered(queryTerm, page, params.getQuality(), params.getGenre(), params.getMinimumRating(), params.getSortBy());
        call.a(delegate);
        return call;
    }
}
