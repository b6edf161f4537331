/*
 * Builds a fixed AlertDialog with one OK button handled by NoAppsDismissListener; newInstance
 * takes no arguments because nothing in the dialog varies.
 */
package calnero.yts.pro.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Tells that no installed app can open the torrent. TorrentQualityDialog shows it when opening the
 * link returns 0.
 */
public class NoAppsDialog extends DialogFragment {

    public static NoAppsDialog newInstance() {
        return new NoAppsDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getActivity supplies the context for the builder, so the fragment must be attached when
        // the dialog is created.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("No apps found")
                .setMessage("No installed app can open the torrent. Please install a torrent app.")
                .setPositiveButton("OK", new NoAppsDismissListener(this));
        return builder.create();
    }
}
