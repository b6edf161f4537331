/*
 * Robolectric tests for the toolbar search with suggestions. The expand helper waits for the
 * search item to appear in the toolbar menu, expands it, and keeps the item in a field so that
 * pick can later check that choosing a suggestion collapsed it. The tests cover the delayed lookup
 * while typing, opening details for a movie that sits on a later page, and the error path when no
 * page holds the movie.
 */
package calnero.yts.pro;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import calnero.yts.pro.Views.mAutoCompleteView.mSearchView;
import calnero.yts.pro.data.MovieApi;
import calnero.yts.pro.models.SuggestionMovie;

import static calnero.yts.pro.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * This is set by expand and read by pick, so pick needs an earlier expand in the same test.
     */
    private MenuItem searchItem;

    private mSearchView expand(AppCompatActivity activity) throws Exception {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The menu can be filled after setup returns, so the test polls for the item instead of
        // reading it once.
        waitFor(() -> toolbar.getMenu().findItem(R.id.action_search) != null);
        searchItem = toolbar.getMenu().findItem(R.id.action_search);
        searchItem.expandActionView();
        return (mSearchView) searchItem.getActionView();
    }

    /** Expands the toolbar search, types the text and waits for the suggestions. */
    private ListAdapter type(AppCompatActivity activity, String text, int expected) throws Exception {
        mSearchView search = expand(activity);
        search.getTextView().setText(text);
        ListAdapter suggestions = search.getTextView().getAdapter();
        // The test waits for an exact count, so a partial or stale result list does not pass.
        waitFor(() -> suggestions.getCount() == expected);
        return suggestions;
    }

    /** Picks the suggestion at position as the dropdown does. */
    private void pick(ListAdapter suggestions, int position) {
        // A plain ListView holding the adapter stands in as the parent the listener receives,
        // letting the app read the item at the position as it would from the real dropdown.
        ListView dropdown = new ListView(RuntimeEnvironment.getApplication());
        dropdown.setAdapter(suggestions);
        ((mSearchView) searchItem.getActionView()).getTextView().getOnItemClickListener()
                .onItemClick(dropdown, null, position, position);
        assertFalse(searchItem.isActionViewExpanded());
    }

    @Test
    public void typingListsMatchingMoviesAfterAPause() throws Exception {
        mSearchView search = expand(Robolectric.setupActivity(MainActivity.class));
        search.getTextView().setText("the");
        View progress = search.findViewById(R.id.search_progress);
        // The progress indicator shows as soon as text is typed, before any result arrives.
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        ListAdapter suggestions = search.getTextView().getAdapter();
        // Even after 700 ms of looper time and a real pause, no suggestions are shown yet; they
        // appear only after the further wait below.
        assertEquals(0, suggestions.getCount());

        waitFor(() -> suggestions.getCount() == 3);
        assertEquals(View.GONE, progress.getVisibility());
        // Row 2 is bound against the search view as parent to check both the title and the year
        // the row shows.
        View row = suggestions.getView(2, null, search);
        assertEquals("Night of the Living Dead", ((TextView) row.findViewById(R.id.listItemText1)).getText().toString());
        assertEquals("1968", ((TextView) row.findViewById(R.id.listItemText2)).getText().toString());
        assertEquals("The General", ((SuggestionMovie) suggestions.getItem(0)).getTitle());
        assertEquals("The Kid", ((SuggestionMovie) suggestions.getItem(1)).getTitle());

        searchItem.collapseActionView();
        // Collapsing the search also clears the typed text.
        assertEquals("", search.getTextView().getText().toString());
    }

    @Test
    public void pickOpensDetailsFoundOnALaterPage() throws Exception {
        // 55 movies titled Twin, newest first: the one of 1950 is on page 2 of the lookup.
        app.serve(AppRule.catalogue(55, "Twin"));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // All 55 titles are Twin, so the pick is told apart only by year, and position 0 is the
        // 1950 movie.
        pick(type(activity, "twin", 55), 0);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<DetailsActivity> details = Robolectric.buildActivity(DetailsActivity.class, intent).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        // A progress dialog covers the page-by-page lookup until the match is found, after which
        // it is dismissed.
        assertEquals(ProgressDialog.class, loading.getClass());
        CollapsingToolbarLayout title = (CollapsingToolbarLayout) details.get().findViewById(R.id.collapsing_toolbar);
        waitFor(() -> "Twin (1950)".equals(String.valueOf(title.getTitle())));
        assertFalse(loading.isShowing());

        // The details screen's own search brings the screen forward with the new pick.
        pick(type(details.get(), "twin", 55), 1);
        // The started intent is delivered to the existing details screen through newIntent, so the
        // same title view updates to 1951.
        details.newIntent(shadowOf(details.get()).getNextStartedActivity());
        waitFor(() -> "Twin (1951)".equals(String.valueOf(title.getTitle())));
    }

    @Test
    public void lookupThatFindsNothingEndsInNetworkError() throws Exception {
        // Metropolis is of 1927, so no page holds one of 1928.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("SuggestionMovie", "{\"title\":\"Metropolis\",\"year\":1928}");
        Robolectric.buildActivity(DetailsActivity.class, intent).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The first dialog shown is the loading one, which must be closed once the error appears.
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        assertFalse(loading.isShowing());

        // Retry against an address that answers 404 ends the same way.
        MovieApi.ytsBaseUrl += "missing/";
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait is for a different AlertDialog than the first error, showing that the retry ran
        // and failed again.
        waitFor(() -> ShadowDialog.getLatestDialog() != error && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertFalse(loading.isShowing());
    }
}
