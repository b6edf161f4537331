/*
 * Drives infinite scrolling for the single-column list layout. The toggle attaches it together
 * with the new linear layout manager, and each load-more request passes its page number to the
 * fragment.
 */
package calnero.yts.pro.movies;

import android.support.v7.widget.LinearLayoutManager;

import calnero.yts.pro.Views.InfiniteScrollRecyclerView.EventListeners.InfiniteScrollListener;

class ListStyleScrollListener extends InfiniteScrollListener {
    private final MovieListFragment fragment;

    ListStyleScrollListener(MovieListFragment fragment, LinearLayoutManager mLayoutManager) {
        super(mLayoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int currentPage, int totalItemCount) {
        fragment.loadPage(currentPage);
    }
}
