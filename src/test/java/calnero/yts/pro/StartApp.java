/*
 * Runs MainActivity under Robolectric against the rule's server as a demonstration rather than a
 * check. It waits for the Latest tab to fill, prints each tab title and each row title numbered
 * from 1, and renders the window into a PNG. Native graphics mode makes the drawing produce real
 * pixels instead of an empty bitmap.
 */
package calnero.yts.pro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import calnero.yts.pro.ui.tabs.latest.LatestMoviesFragment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs MainActivity under Robolectric against the movie API stand-in, prints the tab
 * titles and the Latest tab's rows, and writes target/start-screen.png. See the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Rows are read from the Latest tab's list, which fills once the first page arrives.
        final RecyclerView rows = AppRule.rows(activity, LatestMoviesFragment.class);
        AppRule.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // Gives the covers time to load before the screen is drawn.
        Thread.sleep(500);
        // Advancing the looper lets callbacks posted during the sleep, such as cover loads, run
        // before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.sliding_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText());
        }
        // Titles are read by binding every row, including those off screen, not just the visible
        // ones.
        List<String> titles = AppRule.titles(rows);
        for (int i = 0; i < titles.size(); i++) {
            System.out.println("Latest " + (i + 1) + ": " + titles.get(i));
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // zero, so the activity must be laid out first.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory has to exist relative to the working directory, or opening the
        // stream fails.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start-screen.png");
    }
}
