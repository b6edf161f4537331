/*
 * A JUnit rule that starts a local movie API server over a JSON catalogue file before each test,
 * points both the main and proxy base URLs of MovieApi at it, and stops it afterwards. A test can
 * swap the catalogue mid-run with serve, or build one with catalogue. The static helpers poll with
 * waitFor while driving the Robolectric main looper, register a handler app for a URL, find a
 * fragment's list, and read the titles its rows show.
 */
package calnero.yts.pro;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import movieapi.MovieApiServer;

import calnero.yts.pro.data.MovieApi;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the movie API stand-in over a catalogue for one test and points the app at it, with the
 * helpers the tests share.
 */
public class AppRule extends ExternalResource {
    private String catalogue;
    private MovieApiServer server;

    public AppRule() {
        // The default catalogue path comes from the catalogue system property, so the test run has
        // to set it.
        this(System.getProperty("catalogue"));
    }

    public AppRule(String catalogue) {
        this.catalogue = catalogue;
    }

    @Override
    public void before() throws IOException {
        server = MovieApiServer.start(catalogue);
        // Both URLs point at the same server, so a fallback to the proxy still reaches it. Because
        // this runs before every test, a base URL that an earlier test changed is reset here.
        MovieApi.ytsBaseUrl = server.baseUrl();
        MovieApi.proxyBaseUrl = server.baseUrl();
    }

    @Override
    public void after() {
        server.stop();
    }

    /** Serves another catalogue from now on. */
    public void serve(String otherCatalogue) throws IOException {
        // The server is stopped before it is restarted with the new file, and the base URLs are
        // reassigned to the new server's address.
        after();
        catalogue = otherCatalogue;
        before();
    }

    public interface Condition {
        boolean holds();
    }

    /** Idles the main looper while the network threads work, until the condition holds. */
    public static void waitFor(Condition condition) throws InterruptedException {
        // The loop runs at most 400 rounds of 25 ms, about ten seconds. The real sleep lets
        // background threads make progress, and idleFor advances the paused main looper so that
        // their posted results run.
        for (int i = 0; i < 400 && !condition.holds(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        // The condition is checked again after the loop, so one that turns true during the last
        // round still passes.
        if (!condition.holds()) {
            throw new AssertionError("timed out");
        }
    }

    /** Installs an app that opens the URL. */
    public static void installAppFor(String url) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "some.app";
        info.activityInfo.name = "some.app.Open";
        // Only the match on the view action and this exact data URI matters: a later
        // resolveActivity for the same intent finds this entry.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    /** A catalogue of count movies titled String.format(title, i), of years 1950 + i. */
    public static String catalogue(int count, String title) throws IOException {
        File file = File.createTempFile("catalogue", ".json");
        // The temporary file is removed when the JVM exits, and its path is what
        // MovieApiServer.start receives.
        file.deleteOnExit();
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < count; i++) {
            // For example, catalogue(3, "Movie %d") yields ids 0 to 2, titles Movie 0 to Movie 2,
            // years 1950 to 1952, and ratings 0 to 2, each a Drama with no torrents. i % 10 keeps
            // ratings below 10, so movie 13 rates 3. Titles go into the JSON unescaped.
            json.append(i == 0 ? "" : ",").append("{\"id\":").append(i)
                    .append(",\"title\":\"").append(String.format(title, i))
                    .append("\",\"year\":").append(1950 + i).append(",\"rating\":").append(i % 10)
                    .append(",\"genres\":[\"Drama\"],\"torrents\":[]}");
        }
        try (FileWriter out = new FileWriter(file)) {
            out.write(json.append("]").toString());
        }
        return file.getPath();
    }

    public static RecyclerView rows(FragmentActivity activity, Class<? extends Fragment> type) {
        // This returns the first attached fragment of that type, and its view must already exist,
        // so call it after the activity is set up.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The title that each row of the list shows. */
    public static List<String> titles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        RecyclerView.Adapter adapter = rows.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for every position instead of reading visible
            // children, so rows off screen are included too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.movie_title)).getText().toString());
        }
        return titles;
    }
}
