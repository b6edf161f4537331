package calnero.yts.pro.data;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import calnero.yts.pro.models.HeavyMovie;
import calnero.yts.pro.models.ListMovies;

/**
 * Moves through the search pages until the movie matching query and year turns up, then gives
 * the delegate a response whose movie list holds only that movie. An unsuccessful answer, or a page
 * past the last one, goes to the delegate unchanged.
 */
final class MovieSearchCallback implements Callback<ListMovies> {

    final Callback delegate;
    final Call call;
    final String query;
    final int year;
    final int page;

    MovieSearchCallback(String query, int year, Callback delegate,
                        Call call, int page) {
        this.query = query;
        this.year = year;
        this.delegate = delegate;
        this.call = call;
        this.page = page;
    }

    @Override
    public void onResponse(Call<ListMovies> call, Response<ListMovies> response) {
        ListMovies body = response.body();
        HeavyMovie movie = body == null || body.data == null ? null : body.data.findMovie(query, year);
        if (movie != null) {
            List<HeavyMovie> list = new ArrayList<>();
            list.add(movie);
            response.body().data.movies = list;
            delegate.onResponse(call, response);
        } else if (body == null || body.data == null || body.data.movies == null) {
            // An unsuccessful answer, or past the last page: the delegate gets it as it is
            delegate.onResponse(call, response);
        } else if(!this.call.isCanceled()) {
            // Not on this page yet, try the next one
            MovieApi.searchMovieWithRetry(query, year, page + 1, delegate);
        }
    }

    @Override
    public void onFailure(Call<ListMovies> call, Throwable t) {
        // A failure on any page goes straight to the delegate, and no further pages are requested.
        delegate.onFailure(call, t);
    }
}
