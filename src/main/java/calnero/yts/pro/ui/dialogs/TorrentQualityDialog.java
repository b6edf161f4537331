/*
 * Lets the user pick one of a movie's torrents by quality and opens it either as a magnet link or
 * as a torrent URL. newInstance flattens the movie's torrent list into three parallel string
 * arrays (labels, URLs and hashes) kept in the fragment arguments. The list shows the labels, and
 * the tapped index reads the same position from the URLs or the hashes. When opening returns 0, a
 * fallback dialog is shown instead.
 */
package calnero.yts.pro.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import java.util.List;

import calnero.yts.pro.models.HeavyMovie;
import calnero.yts.pro.utils.IntentLauncher;
import calnero.yts.pro.utils.MagnetLinkBuilder;

public class TorrentQualityDialog extends DialogFragment {

    public static TorrentQualityDialog newInstance(String downloadMethod, HeavyMovie movie, String title) {
        TorrentQualityDialog dialog = new TorrentQualityDialog();
        Bundle args = new Bundle();
        args.putStringArray("movieQualities", qualityLabels(movie));
        args.putStringArray("torrentUrls", torrentUrls(movie));
        args.putStringArray("movieHashes", torrentHashes(movie));
        args.putString("movieTitle", movie.getTitle());
        args.putString("title", title);
        args.putString("downloadMethod", downloadMethod);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Builds one label per torrent: the quality, then the size in parentheses. For example,
     * quality 720p and size 800 MB give "720p (800 MB)". Returns null when the movie has no
     * torrent list.
     */
    private static String[] qualityLabels(HeavyMovie movie) {
        List<HeavyMovie.Torrent> t = movie.getTorrents();
        if (t == null) return null;

        final int count = t.size();
        String[] movieQualities = new String[count];
        for (int i = 0; i < count; i++) {
            HeavyMovie.Torrent torrent = t.get(i);
            movieQualities[i] = torrent.getQuality() + " (" + torrent.getSize() + ")";
        }
        return movieQualities;
    }

    /**
     * Collects each torrent's hash in list order, so index i here matches label i.
     */
    private static String[] torrentHashes(HeavyMovie movie) {
        List<HeavyMovie.Torrent> t = movie.getTorrents();
        if (t == null) return null;

        final int count = t.size();
        String[] movieHashes = new String[count];
        for (int i = 0; i < count; i++) {
            movieHashes[i] = t.get(i).getHash();
        }
        return movieHashes;
    }

    /**
     * Collects the download URLs in the same order as the labels.
     */
    private static String[] torrentUrls(HeavyMovie movie) {
        List<HeavyMovie.Torrent> t = movie.getTorrents();
        if (t == null) return null;

        final int count = t.size();
        String[] torrentUrls = new String[count];
        for (int i = 0; i < count; i++) {
            torrentUrls[i] = t.get(i).getUrl();
        }
        return torrentUrls;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] movieQualities = getArguments().getStringArray("movieQualities");
        String title = getArguments().getString("title");
        String downloadMethod = getArguments().getString("downloadMethod");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(title)
                .setItems(movieQualities, new TorrentQualityClickListener(this, downloadMethod));
        return builder.create();
    }

    void handleMagnetChoice(int which) {
        final String[] movieHashes = getArguments().getStringArray("movieHashes");
        String movieTitle = getArguments().getString("movieTitle");
        // which is the tapped list position; it selects the right hash only because the hashes
        // were stored in label order.
        String magnetUrl = MagnetLinkBuilder.build(movieHashes[which], movieTitle);

        // A result of 0 leads to the prompt that offers to copy the link instead.
        if (IntentLauncher.openUrl(magnetUrl, getActivity()) == 0) {
            MagnetPromptDialog.newInstance(movieHashes[which], movieTitle)
                    .show(getActivity().getSupportFragmentManager(), "option prompt");
        }
    }

    void handleTorrentChoice(int which) {
        final String[] torrentUrls = getArguments().getStringArray("torrentUrls");
        if (IntentLauncher.openUrl(torrentUrls[which], getActivity()) == 0) {
            NoAppsDialog.newInstance().show(getActivity().getSupportFragmentManager(), "No Apps found");
        }
    }

}
