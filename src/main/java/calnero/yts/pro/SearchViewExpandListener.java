/*
 * Reacts to the search menu item's expand and collapse on the details screen by acting on the text
 * field of the given mSearchView.
 */
package calnero.yts.pro;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

import calnero.yts.pro.Views.mAutoCompleteView.mSearchView;
import calnero.yts.pro.util.KeyboardUtils;

/**
 * Keeps the details screen's search text and keyboard in step with the action view.
 */
class SearchViewExpandListener implements MenuItemCompat.OnActionExpandListener {
    private final DetailsActivity activity;
    private final mSearchView searchView;

    SearchViewExpandListener(DetailsActivity activity, mSearchView searchView) {
        this.activity = activity;
        this.searchView = searchView;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Clearing the text and the focus on collapse means the next expand starts with an empty
        // field and the focus leaves it.
        searchView.getTextView().setText("");
        searchView.getTextView().clearFocus();
        // Returning true lets the menu item collapse, whereas false would keep it expanded.
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // The helper focuses the field before showing the keyboard, so typing can start right
        // after the expand.
        KeyboardUtils.showKeyboard(searchView.getTextView());
        return true;
    }
}
