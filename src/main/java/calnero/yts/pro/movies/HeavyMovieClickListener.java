/*
 * Turns a tap on a movie tile into opening its details screen, using the tapped position as an
 * index into the fragment's movies list.
 */
package calnero.yts.pro.movies;

import android.view.View;

import calnero.yts.pro.Views.InfiniteScrollRecyclerView.EventListeners.RecyclerItemClickListener;
import calnero.yts.pro.models.HeavyMovie;

/*
* Event listener class for onItemClick of movies list
* */

class HeavyMovieClickListener implements RecyclerItemClickListener.OnItemClickListener {
    private final MovieListFragment fragment;

    HeavyMovieClickListener(MovieListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The movie at that index goes to openMovie, which serializes it for the details activity.
        fragment.openMovie(fragment.movies.get(position));
    }

    /**
     * Long presses are accepted but do nothing.
     */
    @Override
    public void onLongItemClick(View view, int position) {
    }
}
