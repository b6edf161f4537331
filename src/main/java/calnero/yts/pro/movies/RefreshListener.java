/*
 * On a pull-to-refresh gesture it empties the adapter and reloads from page 1, which also resets
 * the end-of-list flag.
 */
package calnero.yts.pro.movies;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final MovieListFragment fragment;

    RefreshListener(MovieListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.adapter.removeAllAndNotify();
        fragment.loadPage(1);
    }
}
