/*
 * Posted by the retry button handler; when it runs, it reaches the fragment through that listener
 * and turns the refresh spinner on.
 */
package calnero.yts.pro.movies;

class RetryRefreshRunnable implements Runnable {
    private final RetryClickListener retryListener;

    RetryRefreshRunnable(RetryClickListener retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    public void run() {
        retryListener.fragment.refreshLayout.setRefreshing(true);
    }
}
