/*
 * Shows the top-rated tab: a MovieListFragment that inflates its own layout and menu and gets each
 * page of results through MovieApi.listMoviesByRating.
 */
package calnero.yts.pro.ui.tabs.toprated;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import retrofit2.Call;

import calnero.yts.pro.R;
import calnero.yts.pro.data.MovieApi;
import calnero.yts.pro.models.ListMovies;
import calnero.yts.pro.movies.MovieListFragment;

public class TopRatedMoviesFragment extends MovieListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.top_rated_fragment, container, false);
    }

    @Override
    protected Call<ListMovies> createCall(int page) {
        // Called by the superclass with a page number; the fragment passes itself along as the
        // second argument.
        return MovieApi.listMoviesByRating(page, this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.top_rated_fragment_menu, menu);
        // The tab's own items are inflated before the superclass runs its menu handling.
        super.onCreateOptionsMenu(menu, inflater);
    }

}
