package calnero.yts.pro.movies;

/**
 * Turns the spinner on, reaching the fragment through the retry listener.
 */
class RetryRefreshRunnable implements Runnable {
    private final RetryClickListener ref;

    RetryRefreshRunnable(RetryClickListener Ref) {
        this.ref = Ref;
    }

    @Override
    public void run() {
        ref.fragment.refreshLayout.setRefreshing(true);
    }
}
