/*
 * Handles the Cancel button of the network error dialog by dismissing the dialog and finishing the
 * hosting activity, which leaves the movie list.
 */
package calnero.yts.pro.movies;

import android.content.DialogInterface;

class NetworkErrorCancelListener implements DialogInterface.OnClickListener {
    private final MovieListFragment fragment;

    NetworkErrorCancelListener(MovieListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        dialogInterface.dismiss();
        fragment.getActivity().finish();
    }
}
