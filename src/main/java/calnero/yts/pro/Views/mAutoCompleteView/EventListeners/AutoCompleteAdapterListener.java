package calnero.yts.pro.Views.mAutoCompleteView.EventListeners;

import c.b_2;
import c.u;

import calnero.yts.pro.models.SuggestionMovies;

/**
 * Generic listener for autocomplte adapter
 */

public interface AutoCompleteAdapterListener {
    /**
     * Lets a view react when a suggestion request finishes, whether it succeeds or not.
     */
    void onResponse(b_2<SuggestionMovies> call, u<SuggestionMovies> response);
    void onFailure(b_2<SuggestionMovies> call,Throwable throwable);
}
