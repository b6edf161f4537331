/*
 * Turns a pick in the dropdown into a details launch. It reads the picked SuggestionMovie,
 * collapses the search item, then passes the suggestion to openDetails as a LoganSquare JSON
 * string.
 */
package calnero.yts.pro;

import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;

import calnero.yts.pro.models.SuggestionMovie;

/**
 * Opens details for a suggestion picked from the details screen's search dropdown.
 */
class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
    private final DetailsActivity activity;
    private final MenuItem menuItem;

    SuggestionItemClickListener(DetailsActivity activity, MenuItem menuItem) {
        this.activity = activity;
        this.menuItem = menuItem;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The adapter must hold SuggestionMovie items, or this cast throws ClassCastException.
        SuggestionMovie suggestionClicked = (SuggestionMovie) adapterView.getItemAtPosition(i);
        // Collapsing comes before the launch, so the search field closes whether or not the
        // details screen opens.
        MenuItemCompat.collapseActionView(menuItem);
        try {
            activity.openDetails(LoganSquare.serialize(suggestionClicked));
        } catch (IOException ex) {
            // When serialization fails, the error is logged and no details screen opens.
            Log.e("yts", ex.toString());
        }
    }
}
