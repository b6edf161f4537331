/*
 * Keeps the details activity given at construction and calls its finish on any click, whatever
 * dialog or button index arrives.
 */
package calnero.yts.pro;

import android.content.DialogInterface;

/**
 * Cancel on the details screen's network error dialog closes the screen.
 */
class FinishOnClickListener implements DialogInterface.OnClickListener {
    private final DetailsActivity activity;

    FinishOnClickListener(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
