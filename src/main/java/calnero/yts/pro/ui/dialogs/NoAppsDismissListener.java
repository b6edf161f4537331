/*
 * Lets a NoAppsDialog button close its dialog by calling dismiss on the dialog interface passed to
 * onClick.
 */
package calnero.yts.pro.ui.dialogs;

import android.content.DialogInterface;

class NoAppsDismissListener implements DialogInterface.OnClickListener {

    final NoAppsDialog dialog;

    NoAppsDismissListener(NoAppsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
