/*
 * Robolectric tests for the movie details screen. Before each test, the Metropolis entry is
 * fetched over HTTP from the rule's server, serialized as the HeavyMovie extra, and used to launch
 * DetailsActivity. The tests check the shown fields and the link buttons, and check what picking a
 * torrent or magnet quality does with and without an installed handler. The helpers pop started
 * intents one at a time and idle the looper so that dialog fragments are attached before they are
 * looked up.
 */
package calnero.yts.pro;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bluelinelabs.logansquare.LoganSquare;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import calnero.yts.pro.data.MovieApi;
import calnero.yts.pro.models.HeavyMovie;
import calnero.yts.pro.models.ListMovies;

import static calnero.yts.pro.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    /**
     * The hash of the second torrent in the quality list, used to build the expected download and
     * magnet URLs.
     */
    private static final String HASH_1080P = "0002222222222222222222222222222222222223";

    @Rule
    public AppRule app = new AppRule();

    private DetailsActivity activity;

    @Before
    public void showMetropolis() throws Exception {
        // The movie is read from the server the rule started, and the first match of the query is
        // taken.
        HeavyMovie movie = LoganSquare.parse(new URL(MovieApi.ytsBaseUrl
                + "api/v2/list_movies.json?query_term=metropolis").openStream(), ListMovies.class).data.movies.get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("HeavyMovie", LoganSquare.serialize(movie));
        activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String opened() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Each call consumes the next recorded launch, so successive calls see successive starts,
        // and null means nothing was started.
        return intent == null ? null : intent.getDataString();
    }

    private AlertDialog dialog(String tag) {
        // Idling first lets a pending dialog fragment transaction commit; otherwise
        // findFragmentByTag would not find the fragment yet.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Taps a download button and picks the torrent at position from its quality list. */
    private ListView pick(int button, String tag, int position) {
        activity.findViewById(button).performClick();
        ListView qualities = dialog(tag).getListView();
        // The same position is passed as both the row position and the row id.
        qualities.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return qualities;
    }

    @Test
    public void showsTheMovie() throws Exception {
        assertEquals("Metropolis (1927)",
                ((CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        assertEquals("153 mins", text(R.id.runtime));
        assertEquals("8.3/10", text(R.id.imdb_rating));
        assertEquals("Not Rated", text(R.id.mpa_rating));
        assertEquals("Drama, Sci-Fi", text(R.id.genres));
        assertEquals("In a futuristic city", text(R.id.description).substring(0, 20));
        // The cover loads asynchronously, so the test waits for the drawable instead of asserting
        // at once.
        waitFor(() -> ((ImageView) activity.findViewById(R.id.cover_image)).getDrawable() != null);
    }

    @Test
    public void linksOpenTheirUrls() {
        activity.findViewById(R.id.youtube_trailer).performClick();
        // Unlike the torrent pick, these links start without any handler installed.
        assertEquals("https://www.youtube.com/watch?v=Q0NzALRJifI", opened());
        activity.findViewById(R.id.yts_link).performClick();
        assertEquals("https://movies.example/movie/metropolis-1927", opened());
        activity.findViewById(R.id.imdb_link).performClick();
        assertEquals("https://www.imdb.com/title/tt0017136/", opened());
    }

    @Test
    public void torrentPickOpensItsUrlOrTellsNoApps() {
        // Position 1 is the 1080p entry, as the list assertions below confirm.
        ListView qualities = pick(R.id.downloadTorrent, "torrent quality", 1);
        assertEquals("720p (650 MB)", qualities.getAdapter().getItem(0));
        assertEquals("1080p (1.1 GB)", qualities.getAdapter().getItem(1));
        // With no handler for the download URL, nothing starts, and a dialog tagged No Apps found
        // is shown instead.
        assertNull(opened());
        assertNotNull(dialog("No Apps found"));

        String url = "https://movies.example/torrent/download/" + HASH_1080P;
        // Once a handler is registered for that exact URL, the same pick launches it.
        AppRule.installAppFor(url);
        pick(R.id.downloadTorrent, "torrent quality", 1);
        assertEquals(url, opened());
    }

    @Test
    public void magnetPickOpensTheLinkOrOffersToCopyIt() {
        // The display name Metropolis needs no escaping, so the expected URI is the plain hash and
        // title joined.
        String magnet = "magnet:?xt=urn:btih:" + HASH_1080P + "&dn=Metropolis";
        pick(R.id.downloadMagnet, "magnet quality", 1);
        // Without a magnet handler, an option prompt appears, and its positive button opens a
        // dialog showing the URI.
        assertNull(opened());
        dialog("option prompt").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog copy = dialog("Magnet URI");
        assertEquals(magnet, ((TextView) copy.findViewById(android.R.id.message)).getText().toString());
        // Confirming that dialog copies the URI to the clipboard and shows a copied toast.
        copy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(magnet, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("copied", ShadowToast.getTextOfLatestToast());

        // With a handler registered for the magnet URI, the pick opens it directly.
        AppRule.installAppFor(magnet);
        pick(R.id.downloadMagnet, "magnet quality", 1);
        assertEquals(magnet, opened());
    }
}
