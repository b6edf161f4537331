/*
 * Shows the latest-movies tab: a MovieListFragment that inflates its own layout and menu and gets
 * each page of results through MovieApi.listMovies.
 */
package calnero.yts.pro.ui.tabs.latest;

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

public class LatestMoviesFragment extends MovieListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.latest_fragment, container, false);
    }

    @Override
    protected Call<ListMovies> createCall(int page) {
        // Called by the superclass with a page number; the fragment passes itself along as the
        // second argument.
        return MovieApi.listMovies(page, this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.latest_fragment_menu, menu);
        // The tab's own items are inflated before the superclass runs its menu handling.
        super.onCreateOptionsMenu(menu, inflater);
    }
}
