/*
 * Opens the details screen for a search suggestion chosen from the autocomplete list, collapsing
 * the search menu item first.
 */
package calnero.yts.pro.movies;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import calnero.yts.pro.models.SuggestionMovie;

class SuggestionClickListener implements AdapterView.OnItemClickListener {
    private final MovieListFragment fragment;
    private final MenuItem menuItem;

    SuggestionClickListener(MovieListFragment fragment, MenuItem menuItem) {
        this.fragment = fragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        SuggestionMovie suggestionClicked = (SuggestionMovie) adapterView.getItemAtPosition(i);
        // Collapsing runs SearchExpandListener's collapse handler, which clears the query text
        // before the details activity is started.
        MenuItemCompat.collapseActionView(menuItem);
        fragment.openSuggestion(suggestionClicked);
    }
}
