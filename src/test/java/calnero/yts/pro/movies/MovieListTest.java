/*
 * Robolectric tests for the home screen's movie lists and their paging. Most tests start
 * MainActivity against the default catalogue of six movies and wait until the Latest list holds
 * all six. The tests cover sort orders, the grid and list toggle, pull to refresh, loading the
 * next page on scroll, network errors, answers that arrive after the screen is gone, the proxy
 * fallback, row taps, the scroll listener's page counting, and the title and year lookup on a
 * page.
 */
package calnero.yts.pro.movies;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import calnero.yts.pro.AppRule;
import calnero.yts.pro.DetailsActivity;
import calnero.yts.pro.MainActivity;
import calnero.yts.pro.R;
import calnero.yts.pro.Views.InfiniteScrollRecyclerView.EventListeners.InfiniteScrollListener;
import calnero.yts.pro.data.MovieApi;
import calnero.yts.pro.models.ListMovies;
import calnero.yts.pro.ui.tabs.latest.LatestMoviesFragment;
import calnero.yts.pro.ui.tabs.toprated.TopRatedMoviesFragment;

import static calnero.yts.pro.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MovieListTest {

    @Rule
    public AppRule app = new AppRule();

    private MainActivity activity;
    private RecyclerView latest;

    private void start() throws InterruptedException {
        activity = Robolectric.setupActivity(MainActivity.class);
        latest = AppRule.rows(activity, LatestMoviesFragment.class);
        // The default catalogue holds six movies, so six rows mean the first page has fully
        // loaded.
        waitFor(() -> latest.getAdapter().getItemCount() == 6);
    }

    @Test
    public void tabsListNewestFirstAndByRating() throws Exception {
        start();
        RecyclerView topRated = AppRule.rows(activity, TopRatedMoviesFragment.class);
        waitFor(() -> topRated.getAdapter().getItemCount() == 6);
        // Latest lists movies newest first, while Top Rated lists them by rating, highest first.
        assertEquals(Arrays.asList("Night of the Living Dead", "His Girl Friday", "Metropolis",
                "The General", "Nosferatu", "The Kid"), AppRule.titles(latest));
        assertEquals(Arrays.asList("Metropolis", "The Kid", "The General", "Nosferatu",
                "Night of the Living Dead", "His Girl Friday"), AppRule.titles(topRated));
    }

    @Test
    public void toggleSwitchesGridAndListWithIcon() throws Exception {
        start();
        MenuItem toggle = ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar))
                .getMenu().findItem(R.id.action_toggleStyle);
        // The icon shows the layout the next tap switches to, so the starting grid shows the list
        // icon.
        assertEquals(R.drawable.action_view_list, shadowOf(toggle.getIcon()).getCreatedFromResId());

        // Routing through onMenuItemSelected with the options panel feature handles the toggle as
        // a tap would.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, toggle);
        assertTrue(!(latest.getLayoutManager() instanceof GridLayoutManager));
        assertEquals(1, latest.getItemDecorationCount());
        assertEquals(R.drawable.action_view_grid, shadowOf(toggle.getIcon()).getCreatedFromResId());

        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, toggle);
        // Switching back gives a three-column grid and removes the decoration that the list layout
        // added.
        assertEquals(3, ((GridLayoutManager) latest.getLayoutManager()).getSpanCount());
        assertEquals(0, latest.getItemDecorationCount());
        assertEquals(R.drawable.action_view_list, shadowOf(toggle.getIcon()).getCreatedFromResId());
    }

    @Test
    public void pullToRefreshReloadsWithoutDuplicates() throws Exception {
        start();
        // The support library keeps the refresh listener in this private field, so reflection
        // fires the app's refresh without a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipeContainer))).onRefresh();
        // A refresh empties the adapter immediately, before the reload arrives.
        assertEquals(0, latest.getAdapter().getItemCount());
        waitFor(() -> latest.getAdapter().getItemCount() == 6);
        Thread.sleep(200);
        waitFor(() -> true);
        // The count is still six, so the reload replaced the rows instead of appending them again.
        assertEquals(6, latest.getAdapter().getItemCount());
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() throws Exception {
        app.serve(AppRule.catalogue(60, "Movie %d"));
        activity = Robolectric.setupActivity(MainActivity.class);
        latest = AppRule.rows(activity, LatestMoviesFragment.class);
        // Pages hold 50 rows here: 60 movies first show 50, and reaching row 49 loads the
        // remaining 10.
        waitFor(() -> latest.getAdapter().getItemCount() == 50);
        latest.scrollToPosition(49);
        waitFor(() -> latest.getAdapter().getItemCount() == 60);
        // Newest first, so the last row is the 1950 movie, Movie 0.
        assertEquals("Movie 0", AppRule.titles(latest).get(59));
    }

    @Test
    public void networkErrorOffersRetryAndCancel() throws Exception {
        // Stopping the server makes both tabs' first loads fail, and each tab shows its own
        // Network Error dialog.
        app.after();
        activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 2);
        AlertDialog first = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Network Error", ((TextView) first.findViewById(R.id.alertTitle)).getText().toString());

        // The server is restarted before retrying, so the retried load succeeds.
        app.before();
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView topRated = AppRule.rows(activity, TopRatedMoviesFragment.class);
        latest = AppRule.rows(activity, LatestMoviesFragment.class);
        // The sum is six because only the tab whose dialog was retried reloads; the other tab
        // stays empty.
        waitFor(() -> latest.getAdapter().getItemCount() + topRated.getAdapter().getItemCount() == 6);

        ((AlertDialog) ShadowDialog.getShownDialogs().get(1)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> activity.isFinishing());
    }

    @Test
    public void leavingWhileThePagesLoadDropsTheirAnswers() throws Exception {
        // Port 0 picks a free loopback port. The 10-second accept timeout makes the test fail
        // rather than hang if the two page requests never arrive.
        try (ServerSocket slow = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            slow.setSoTimeout(10000);
            MovieApi.ytsBaseUrl = "http://127.0.0.1:" + slow.getLocalPort() + "/";
            ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
            Socket[] requests = {slow.accept(), slow.accept()};
            // The screen is destroyed while both requests are still unanswered.
            screen.pause().stop().destroy();
            for (Socket request : requests) {
                try {
                    // Each answer is a one-byte body that is not complete JSON, so any answer
                    // still handled would lead to an error dialog.
                    request.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1\r\n\r\n{".getBytes());
                } catch (IOException closedByTheApp) {
                    // The request was cancelled.
                }
            }
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            // No dialog at all shows that both answers were dropped after the screen was gone.
            assertEquals(0, ShadowDialog.getShownDialogs().size());
        }
    }

    @Test
    public void unreadableResponseRetriesOnceAtProxy() throws Exception {
        String proxy = MovieApi.proxyBaseUrl;
        MovieApi.ytsBaseUrl = proxy + "unreadable/";
        start();
        // The unreadable answer makes the app retry at the proxy, and ytsBaseUrl stays switched to
        // the proxy afterwards.
        assertEquals(proxy, MovieApi.ytsBaseUrl);
    }

    @Test
    public void tappingARowOpensItsDetails() throws Exception {
        start();
        // Row 1 is the second newest movie, His Girl Friday.
        View row = latest.getChildAt(1);
        long now = SystemClock.uptimeMillis();
        float x = row.getLeft() + 10, y = row.getTop() + 10;
        // A down and up 50 ms apart at the same point, 10 px inside the row, make a tap the list
        // recognises.
        latest.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        latest.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("HeavyMovie").contains("\"His Girl Friday\""));
    }

    @Test
    public void infiniteScrollAsksOnceThenWaitsForMoreRows() {
        // One-element arrays let the anonymous classes below read and change the values between
        // calls.
        final int[] count = {50};
        final int[] last = {10};
        final int[] asked = {0};
        // The overridden manager reports chosen row counts and last visible positions, so the
        // listener can be tested without a laid-out list.
        LinearLayoutManager manager = new LinearLayoutManager(RuntimeEnvironment.getApplication()) {
            @Override
            public int getItemCount() {
                return count[0];
            }

            @Override
            public int findLastVisibleItemPosition() {
                return last[0];
            }
        };
        InfiniteScrollListener listener = new InfiniteScrollListener(manager) {
            @Override
            public void onLoadMore(int currentPage, int totalItemCount) {
                asked[0] = currentPage;
            }
        };
        // The last visible row is 10 of 50, far from the end, so nothing is asked for.
        listener.onScrolled(null, 0, 10);
        assertEquals(0, asked[0]);
        last[0] = 47;
        // At row 47 of 50, the listener asks for page 2.
        listener.onScrolled(null, 0, 10);
        assertEquals(2, asked[0]);
        asked[0] = 0;
        // The same position again asks for nothing, because the listener waits for the row count
        // to grow.
        listener.onScrolled(null, 0, 10);
        assertEquals(0, asked[0]);
        count[0] = 100;
        last[0] = 97;
        listener.onScrolled(null, 0, 10);
        // After the count grows to 100 and row 97 shows, page 3 is asked for.
        assertEquals(3, asked[0]);
        // A shorter last page ends the list: the page after it is asked for, not that page again.
        count[0] = 120;
        last[0] = 117;
        listener.onScrolled(null, 0, 10);
        assertEquals(4, asked[0]);
        count[0] = 50;
        last[0] = 47;
        // When the count drops back to 50, as after a refresh, the paging restarts and page 2 is
        // asked for again.
        listener.onScrolled(null, 0, 10);
        assertEquals(2, asked[0]);
    }

    @Test
    public void findMovieMatchesTitleIgnoringCaseAndYear() throws Exception {
        ListMovies page = com.bluelinelabs.logansquare.LoganSquare.parse(
                "{\"data\":{\"movies\":[{\"title\":\"Nosferatu\",\"year\":1922},{\"title\":\"Nosferatu\",\"year\":1979}]}}",
                ListMovies.class);
        // The title match ignores case, and of the two Nosferatu entries the year picks the 1979
        // one.
        assertEquals(1979, page.data.findMovie("nosferatu", 1979).getYear());
        assertNull(page.data.findMovie("Nosferatu", 2000));
        // A title prefix does not match, so only whole titles count.
        assertNull(page.data.findMovie("Nosfer", 1922));
        page.data.movies = null;
        // A page with no movie list returns null instead of throwing.
        assertNull(page.data.findMovie("Nosferatu", 1922));
    }
}
