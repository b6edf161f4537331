/*
 * Bridges grid-mode infinite scrolling to the movie list: whenever the base scroll listener asks
 * for more items, it requests that page number from the fragment and ignores the item count.
 */
package calnero.yts.pro.movies;

import android.support.v7.widget.GridLayoutManager;

import calnero.yts.pro.Views.InfiniteScrollRecyclerView.EventListeners.InfiniteScrollListener;

class GridScrollListener extends InfiniteScrollListener {
    private final MovieListFragment fragment;

    GridScrollListener(MovieListFragment fragment, GridLayoutManager manager) {
        super(manager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int currentPage, int totalItemCount) {
        fragment.loadPage(currentPage);
    }
}
