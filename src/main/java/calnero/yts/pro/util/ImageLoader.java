/*
 * One shared instance holds a two-thread pool for downloads and a Handler on the main looper for
 * results. load tags the view with the URL and queues an ImageFetchTask, which posts an
 * ImageSetTask that sets the bitmap only while the tag still matches.
 */
package calnero.yts.pro.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images off the main thread and sets them on their views on the main thread. A failed load
 * leaves the view as it was.
 */
public class ImageLoader {

    private static ImageLoader instance;

    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * At most two downloads run at once, and further loads wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    private ImageLoader() {
    }

    /**
     * Synchronized so that two threads making the first call cannot build two instances.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void load(String url, ImageView view) {
        // The tag names the image the view waits for, so a recycled row never shows an older one.
        view.setTag(url);
        // A null URL still replaces the tag, so any download pending for this view is discarded
        // when it arrives.
        if (url != null) {
            executor.execute(new ImageFetchTask(this, url, view));
        }
    }
}
