/*
 * Handles the No button of the magnet prompt by cancelling the dialog, so nothing is copied and no
 * further dialog opens.
 */
package calnero.yts.pro.ui.dialogs;

import android.content.DialogInterface;

class MagnetPromptCancelListener implements DialogInterface.OnClickListener {

    final MagnetPromptDialog dialog;

    MagnetPromptCancelListener(MagnetPromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
