/*
 * Opens the movie's own page, the url field from the list_movies API, unchanged, through the
 * details activity's openUrl.
 */
package calnero.yts.pro;

import android.view.View;

import calnero.yts.pro.models.HeavyMovie;

class MovieLinkClickListener implements View.OnClickListener {
    private final DetailsActivity activity;
    private final HeavyMovie movie;

    MovieLinkClickListener(DetailsActivity activity, HeavyMovie movie) {
        this.activity = activity;
        this.movie = movie;
    }

    @Override
    public void onClick(View view) {
        activity.openUrl(movie.getUrl());
    }
}
