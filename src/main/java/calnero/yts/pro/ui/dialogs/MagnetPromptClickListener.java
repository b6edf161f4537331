/*
 * Handles the Yes button of the magnet prompt by opening a CopyHashDialog for the stored hash and
 * movie title, titled and tagged "Magnet URI" and shown through the prompt's activity fragment
 * manager.
 */
package calnero.yts.pro.ui.dialogs;

import android.content.DialogInterface;

class MagnetPromptClickListener implements DialogInterface.OnClickListener {

    final MagnetPromptDialog dialog;
    final String hash;
    final String movieTitle;

    MagnetPromptClickListener(MagnetPromptDialog dialog, String hash, String movieTitle) {
        this.dialog = dialog;
        this.hash = hash;
        this.movieTitle = movieTitle;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        CopyHashDialog.newInstance(hash, movieTitle, "Magnet URI")
                .show(dialog.getActivity().getSupportFragmentManager(), "Magnet URI");
    }
}
