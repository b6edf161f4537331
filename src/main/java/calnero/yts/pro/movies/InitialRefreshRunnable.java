/*
 * Once posted to the refresh layout, it turns the pull-to-refresh spinner on to show that the
 * first page load is in progress.
 */
package calnero.yts.pro.movies;

class InitialRefreshRunnable implements Runnable {
    private final MovieListFragment fragment;

    InitialRefreshRunnable(MovieListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
    }
}
