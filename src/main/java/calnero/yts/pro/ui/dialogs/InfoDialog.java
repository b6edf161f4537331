/*
 * newInstance stores the title and message in the fragment's arguments, and onCreateDialog reads
 * them back to build an AlertDialog whose OK button goes to InfoDialogDismissListener. Keeping
 * them in arguments rather than fields lets the framework rebuild the dialog after recreation.
 */
package calnero.yts.pro.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Shows a title and a message with an OK button.
 */
public class InfoDialog extends DialogFragment {

    public static InfoDialog newInstance(String title, String message) {
        InfoDialog dialog = new InfoDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments must hold the Bundle from newInstance, because an instance made with the
        // bare constructor has no arguments.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getArguments().getString("title"))
                .setMessage(getArguments().getString("message"))
                .setPositiveButton("OK", new InfoDialogDismissListener(this));
        return builder.create();
    }
}
