/*
 * Routes a tap on a quality item back to TorrentQualityDialog. It picks the magnet handler or the
 * torrent-file handler from the download method, passing along the index of the tapped item.
 */
package calnero.yts.pro.ui.dialogs;

import android.content.DialogInterface;

class TorrentQualityClickListener implements DialogInterface.OnClickListener {

    final TorrentQualityDialog dialog;
    final String downloadMethod;

    TorrentQualityClickListener(TorrentQualityDialog dialog, String downloadMethod) {
        this.dialog = dialog;
        this.downloadMethod = downloadMethod;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Any method other than exactly "magnet" takes the torrent path, and downloadMethod must
        // not be null here.
        if (downloadMethod.equals("magnet")) {
            dialog.handleMagnetChoice(i);
        } else {
            dialog.handleTorrentChoice(i);
        }
    }
}
