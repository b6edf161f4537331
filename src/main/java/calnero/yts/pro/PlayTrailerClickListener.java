/*
 * Opens the captured movie's trailer on YouTube through the details activity's openUrl.
 */
package calnero.yts.pro;

import android.view.View;

import calnero.yts.pro.models.HeavyMovie;

class PlayTrailerClickListener implements View.OnClickListener {
    private final DetailsActivity activity;
    private final HeavyMovie movie;

    PlayTrailerClickListener(DetailsActivity activity, HeavyMovie movie) {
        this.activity = activity;
        this.movie = movie;
    }

    @Override
    public void onClick(View view) {
        activity.openUrl("https://www.youtube.com/watch?v=" + movie.getYtTrailerCode());
    }
}
