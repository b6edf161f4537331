/*
 * Handles the dialog's Retry button. It turns the refresh spinner back on through a posted
 * runnable and reloads the list from page 1.
 */
package calnero.yts.pro.movies;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final MovieListFragment fragment;

    RetryClickListener(MovieListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.refreshLayout.post(new RetryRefreshRunnable(this));
        fragment.loadPage(1);
    }
}
