/*
 * Shows a movie's magnet link in an alert dialog with Copy and Cancel buttons. newInstance stores
 * the hash and the two titles in the fragment arguments, and onCreateDialog reads them back. It
 * builds the link once and hands that same string to both the message and the copy listener, so
 * what is copied always matches what is shown.
 */
package calnero.yts.pro.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import calnero.yts.pro.utils.MagnetLinkBuilder;

public class CopyHashDialog extends DialogFragment {

    public static CopyHashDialog newInstance(String hash, String movieTitle, String title) {
        CopyHashDialog dialog = new CopyHashDialog();
        Bundle args = new Bundle();
        args.putString("hash", hash);
        args.putString("title", title);
        args.putString("movieTitle", movieTitle);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String hash = getArguments().getString("hash");
        String title = getArguments().getString("title");
        final String text = MagnetLinkBuilder.build(hash,
                getArguments().getString("movieTitle"));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title)
                .setMessage(text)
                .setPositiveButton("Copy", new CopyHashClickListener(this, text))
                .setNegativeButton("Cancel", new CopyHashCancelListener(this));
        return builder.create();
    }
}
