package calnero.yts.pro.ui.search;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import calnero.yts.pro.AdvancedSearchActivity;
import calnero.yts.pro.AppRule;
import calnero.yts.pro.R;
import calnero.yts.pro.ui.search.results.ResultsFragment;

import static calnero.yts.pro.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdvancedSearchTest {

    @Rule
    public AppRule app = new AppRule();

    private AdvancedSearchActivity activity;

    /** Fills the form (spinner positions: genre, minimum rating, sort order) and taps Search. */
    private RecyclerView search(String query, int genre, int rating, int sort) {
        ((EditText) activity.findViewById(R.id.search_query)).setText(query);
        ((Spinner) activity.findViewById(R.id.search_genre)).setSelection(genre);
        ((Spinner) activity.findViewById(R.id.search_rating)).setSelection(rating);
        ((Spinner) activity.findViewById(R.id.search_sort)).setSelection(sort);
        activity.findViewById(R.id.search_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return AppRule.rows(activity, ResultsFragment.class);
    }

    @Test
    public void formFiltersTheResultsAndBackReturnsToIt() throws Exception {
        activity = Robolectric.setupActivity(AdvancedSearchActivity.class);
        assertEquals("Advanced Search", activity.getSupportActionBar().getTitle());

        // Comedy, 8 and up, by rating.
        final RecyclerView filtered = search("the", 4, 2, 1);
        waitFor(() -> filtered.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("The Kid", "The General"), AppRule.titles(filtered));

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView all = search("the", 0, 0, 0);
        waitFor(() -> all.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("Night of the Living Dead", "The General", "The Kid"), AppRule.titles(all));
    }

    @Test
    public void recreatedScreenKeepsOneFormThatSearches() throws Exception {
        ActivityController<AdvancedSearchActivity> screen = Robolectric.buildActivity(AdvancedSearchActivity.class).setup();
        activity = screen.recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        final RecyclerView all = search("the", 0, 0, 0);
        waitFor(() -> all.getAdapter().getItemCount() == 3);
    }
}
