/*
 * Handles the Copy button of the copy-hash dialog: it puts the text given at construction, the
 * magnet link built by CopyHashDialog, on the clipboard and then shows a short "copied" toast.
 */
package calnero.yts.pro.ui.dialogs;

import android.content.DialogInterface;
import android.widget.Toast;

import calnero.yts.pro.utils.ClipboardHelper;

class CopyHashClickListener implements DialogInterface.OnClickListener {

    final CopyHashDialog dialog;
    final String text;

    CopyHashClickListener(CopyHashDialog dialog, String text) {
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ClipboardHelper.copy(dialog.getActivity(), text);
        Toast.makeText(dialog.getActivity(), "copied", Toast.LENGTH_SHORT).show();
    }
}
