/*
 * Opens the IMDb title page of the movie captured at construction, through the details activity's
 * openUrl.
 */
package calnero.yts.pro;

import android.view.View;

import calnero.yts.pro.models.HeavyMovie;

class ImdbClickListener implements View.OnClickListener {
    private final DetailsActivity activity;
    private final HeavyMovie movie;

    ImdbClickListener(DetailsActivity activity, HeavyMovie movie) {
        this.activity = activity;
        this.movie = movie;
    }

    @Override
    public void onClick(View view) {
        activity.openUrl("https://www.imdb.com/title/" + movie.getImdbCode() + "/");
    }
}
