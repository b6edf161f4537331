/*
 * Opens the quality picker for the captured movie in torrent mode, under the tag "torrent
 * quality". The magnet button uses the same dialog with "magnet".
 */
package calnero.yts.pro;

import android.view.View;

import calnero.yts.pro.models.HeavyMovie;
import calnero.yts.pro.ui.dialogs.TorrentQualityDialog;

class TorrentQualityDialogListener implements View.OnClickListener {
    private final DetailsActivity activity;
    private final HeavyMovie movie;

    TorrentQualityDialogListener(DetailsActivity activity, HeavyMovie movie) {
        this.activity = activity;
        this.movie = movie;
    }

    @Override
    public void onClick(View view) {
        TorrentQualityDialog.newInstance("torrent", movie, "Download Torrent")
                .show(activity.getSupportFragmentManager(), "torrent quality");
    }
}
