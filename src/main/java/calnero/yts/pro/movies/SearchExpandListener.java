/*
 * Manages the search action view as its menu item opens and closes: expanding brings up the
 * keyboard for the text field, and collapsing clears the text and its focus.
 */
package calnero.yts.pro.movies;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

import calnero.yts.pro.Views.mAutoCompleteView.mSearchView;
import calnero.yts.pro.util.KeyboardUtils;

class SearchExpandListener implements MenuItemCompat.OnActionExpandListener {
    private final MovieListFragment fragment;
    private final mSearchView searchView;

    SearchExpandListener(MovieListFragment fragment, mSearchView searchView) {
        this.fragment = fragment;
        this.searchView = searchView;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Clearing the text here means a reopened search starts empty. Returning true from either
        // callback lets the item actually collapse or expand.
        searchView.getTextView().setText("");
        searchView.getTextView().clearFocus();
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        KeyboardUtils.showKeyboard(searchView.getTextView());
        return true;
    }
}
