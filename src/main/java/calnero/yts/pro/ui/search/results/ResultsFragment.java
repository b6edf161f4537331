/*
 * Inherits list handling from MovieListFragment and supplies only its own layout, menu and
 * per-page request. Each request reads the query string and the SearchParams stored under "filter"
 * in the fragment arguments, so both must be set when the fragment is created.
 */
package calnero.yts.pro.ui.search.results;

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
import calnero.yts.pro.ui.search.SearchParams;

/**
 * The advanced search results, from its "query" and "filter" arguments.
 */
public class ResultsFragment extends MovieListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.results_fragment, container, false);
    }

    @Override
    protected Call<ListMovies> createCall(int page) {
        // A missing "filter" key gives null params to searchMovies, and a value of another type
        // fails the cast.
        return MovieApi.searchMovies(getArguments().getString("query"), page,
                (SearchParams) getArguments().getSerializable("filter"), this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This fragment's menu items are inflated before the parent's handling runs.
        inflater.inflate(R.menu.results_fragment_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
