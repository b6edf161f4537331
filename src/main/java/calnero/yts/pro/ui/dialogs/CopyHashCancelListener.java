/*
 * Closes the copy-hash dialog when its Cancel button is pressed, by cancelling the dialog
 * interface passed to onClick.
 */
package calnero.yts.pro.ui.dialogs;

import android.content.DialogInterface;

class CopyHashCancelListener implements DialogInterface.OnClickListener {

    final CopyHashDialog dialog;

    CopyHashCancelListener(CopyHashDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
