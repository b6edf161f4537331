/*
 * Asks whether to copy the magnet URL after no app could open it. newInstance keeps the hash and
 * movie title in the fragment arguments, and onCreateDialog reads them and passes them to the Yes
 * listener, which opens a CopyHashDialog. No just cancels. The prompt has no title, only the
 * message and its two buttons.
 */
package calnero.yts.pro.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

public class MagnetPromptDialog extends DialogFragment {

    public static MagnetPromptDialog newInstance(String hash, String movieTitle) {
        MagnetPromptDialog dialog = new MagnetPromptDialog();
        Bundle args = new Bundle();
        args.putString("hash", hash);
        args.putString("movieTitle", movieTitle);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String hash = getArguments().getString("hash");
        String movieTitle = getArguments().getString("movieTitle");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("No apps found that support magnet.\nWould you like to copy magnet URL?")
                .setPositiveButton("Yes", new MagnetPromptClickListener(this, hash, movieTitle))
                .setNegativeButton("No", new MagnetPromptCancelListener(this));
        return builder.create();
    }
}
