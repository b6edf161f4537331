/*
 * Shows an InfoDialog titled About with a fixed description. It is attached to the home activity's
 * support fragment manager under the tag "info", and each click shows a new dialog instance.
 */
package calnero.yts.pro;

import android.view.View;

import calnero.yts.pro.ui.dialogs.InfoDialog;

/**
 * The floating button on the home screen: a word on what the app does.
 */
class MainActivityClickListener implements View.OnClickListener {
    private final MainActivity activity;

    MainActivityClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        InfoDialog.newInstance("About",
                "Browse the latest and top rated movies, search the catalogue and open a movie's "
                        + "torrent or magnet link. Downloads need a torrent app.")
                .show(activity.getSupportFragmentManager(), "info");
    }
}
