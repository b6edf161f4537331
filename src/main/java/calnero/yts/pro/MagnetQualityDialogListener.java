/*
 * Opens the quality picker for the captured movie in magnet mode, shown through the details
 * activity's support fragment manager under the tag "magnet quality".
 */
package calnero.yts.pro;

import android.view.View;

import calnero.yts.pro.models.HeavyMovie;
import calnero.yts.pro.ui.dialogs.TorrentQualityDialog;

class MagnetQualityDialogListener implements View.OnClickListener {
    private final DetailsActivity activity;
    private final HeavyMovie movie;

    MagnetQualityDialogListener(DetailsActivity activity, HeavyMovie movie) {
        this.activity = activity;
        this.movie = movie;
    }

    @Override
    public void onClick(View view) {
        // The first argument selects magnet links, while TorrentQualityDialogListener passes
        // "torrent" to the same dialog.
        TorrentQualityDialog.newInstance("magnet", movie, "Download Magnet")
                .show(activity.getSupportFragmentManager(), "magnet quality");
    }
}
