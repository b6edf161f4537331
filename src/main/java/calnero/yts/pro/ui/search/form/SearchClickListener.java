/*
 * Sends a click on the form's search button to SearchFragment.search, which reads the form and
 * calls the fragment's listener.
 */
package calnero.yts.pro.ui.search.form;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    private final SearchFragment fragment;

    SearchClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.search();
    }
}
