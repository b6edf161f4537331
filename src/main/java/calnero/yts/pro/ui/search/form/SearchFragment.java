/*
 * onCreateView inflates the form and hooks the search button to search. search reads the query
 * field and four spinners, builds a SearchParams and passes both to the Listener. The owner must
 * call setListener before the button can be pressed, since search calls the listener without a
 * null check.
 */
package calnero.yts.pro.ui.search.form;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import calnero.yts.pro.R;
import calnero.yts.pro.ui.search.SearchParams;

/**
 * The advanced search form. The first entry of each filter spinner means no filter.
 */
public class SearchFragment extends Fragment {

    public interface Listener {
        void showResults(String query, SearchParams params);
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_fragment, container, false);
        view.findViewById(R.id.search_button).setOnClickListener(new SearchClickListener(this));
        return view;
    }

    /**
     * Hands the form's values to the listener.
     */
    void search() {
        // getView is null before onCreateView and after the view is destroyed; search is reached
        // only from the button's click, while the view exists.
        View view = getView();
        // The query is passed as typed, so an empty field gives an empty string.
        String query = ((EditText) view.findViewById(R.id.search_query)).getText().toString();
        Spinner sort = (Spinner) view.findViewById(R.id.search_sort);
        // Quality and genre fall back to "all" and rating to "0", while sort has no such entry and
        // always maps through the values array.
        SearchParams params = new SearchParams(
                filterValue((Spinner) view.findViewById(R.id.search_quality), "all"),
                filterValue((Spinner) view.findViewById(R.id.search_genre), "all"),
                filterValue((Spinner) view.findViewById(R.id.search_rating), "0"),
                getResources().getStringArray(R.array.search_sort_values)[sort.getSelectedItemPosition()]);
        listener.showResults(query, params);
    }

    private static String filterValue(Spinner spinner, String noFilter) {
        if (spinner.getSelectedItemPosition() == 0) {
            return noFilter;
        }
        // Other positions pass the shown text, so a genre spinner showing Action sends "Action".
        return spinner.getSelectedItem().toString();
    }
}
