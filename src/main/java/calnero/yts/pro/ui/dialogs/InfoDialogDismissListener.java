/*
 * Lets an InfoDialog button close its dialog by calling dismiss on the dialog interface passed to
 * onClick.
 */
package calnero.yts.pro.ui.dialogs;

import android.content.DialogInterface;

class InfoDialogDismissListener implements DialogInterface.OnClickListener {

    final InfoDialog dialog;

    InfoDialogDismissListener(InfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
