package calnero.yts.pro;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import movieapi.MovieApiServer;

import calnero.yts.pro.data.MovieApi;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the movie API stand-in over a catalogue for one test and points the app at it.
 */
public class ApiServerRule extends ExternalResource {
    private final String catalogue;
    MovieApiServer server;

    public ApiServerRule() {
        this(System.getProperty("catalogue"));
    }

    public ApiServerRule(String catalogue) {
        this.catalogue = catalogue;
    }

    @Override
    protected void before() throws Throwable {
        server = MovieApiServer.start(catalogue);
        MovieApi.ytsBaseUrl = server.baseUrl();
        MovieApi.proxyBaseUrl = server.baseUrl();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public interface Condition {
        boolean holds();
    }

    /** Idles the main looper while the network threads work, until the condition holds. */
    public static void waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.holds(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.holds()) {
            throw new AssertionError("timed out");
        }
    }
}
