/*
 * Keeps the details activity and calls its loadMovie on any click, whatever dialog or button index
 * it receives, so the lookup runs again.
 */
package calnero.yts.pro;

import android.content.DialogInterface;

/**
 * Retry on the details screen's network error dialog: looks the movie up again.
 */
class ReloadOnClickListener implements DialogInterface.OnClickListener {
    private final DetailsActivity activity;

    ReloadOnClickListener(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.loadMovie();
    }
}
