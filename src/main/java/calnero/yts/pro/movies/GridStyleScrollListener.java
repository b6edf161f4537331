/*
 * The list-style toggle installs this when it switches back to the three-column grid. It passes
 * each load-more page number to the fragment's loadPage, the same way the initial grid listener
 * does.
 */
package calnero.yts.pro.movies;

import android.support.v7.widget.GridLayoutManager;

import calnero.yts.pro.Views.InfiniteScrollRecyclerView.EventListeners.InfiniteScrollListener;

class GridStyleScrollListener extends InfiniteScrollListener {
    private final MovieListFragment fragment;

    GridStyleScrollListener(MovieListFragment fragment, GridLayoutManager mLayoutManager) {
        super(mLayoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int currentPage, int totalItemCount) {
        fragment.loadPage(currentPage);
    }
}
