/*
 * Callback contract through which the suggestion adapter passes a request's response or failure to
 * its owner, here the text view.
 */
package calnero.yts.pro.Views.mAutoCompleteView.EventListeners;

import retrofit2.Call;
import retrofit2.Response;

import calnero.yts.pro.models.SuggestionMovies;

/**
 * Generic listener for autocomplte adapter
 */

public interface AutoCompleteAdapterListener {
    void onResponse(Call<SuggestionMovies> call, Response<SuggestionMovies> response);
    void onFailure(Call<SuggestionMovies> call,Throwable throwable);
}
