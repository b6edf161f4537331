/*
 * Builds the search widget from the search_view layout. It gives the DelayAutoCompleteTextView a
 * MovieAutoCompleteAdapter and the layout's progress bar as its loading indicator, and routes the
 * field's item clicks through one CompositeOnItemEventListener. Both constructors run the same
 * setup, so the view works whether it is made in code or inflated from XML.
 */
package calnero.yts.pro.Views.mAutoCompleteView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import calnero.yts.pro.R;
import calnero.yts.pro.Views.mAutoCompleteView.Adapter.MovieAutoCompleteAdapter;
import calnero.yts.pro.Views.mAutoCompleteView.EventListeners.CompositeOnItemEventListener;

/**
 * The action view of every search menu item: a delayed autocomplete field with its loading
 * indicator. Picks in its dropdown go to every listener added to getCompositeOnItemEventListener.
 */
public class mSearchView extends LinearLayout {

    private DelayAutoCompleteTextView textView;
    private CompositeOnItemEventListener compositeOnItemEventListener;

    public mSearchView(Context context) {
        super(context);
        init(context);
    }

    public mSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Attaching to this LinearLayout makes the layout's views its children, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.search_view, this, true);
        textView = (DelayAutoCompleteTextView) findViewById(R.id.search_text);
        textView.setAdapter(new MovieAutoCompleteAdapter(context));
        textView.setLoadingIndicator((ProgressBar) findViewById(R.id.search_progress));
        // The composite is created once per view and set as the field's only item click listener.
        // Listeners must be added to it, not to the text view, because a new item click listener
        // on the view would replace the composite.
        compositeOnItemEventListener = new CompositeOnItemEventListener();
        textView.setOnItemClickListener(compositeOnItemEventListener);
    }

    public CompositeOnItemEventListener getCompositeOnItemEventListener() {
        return compositeOnItemEventListener;
    }

    public DelayAutoCompleteTextView getTextView() {
        return textView;
    }
}
