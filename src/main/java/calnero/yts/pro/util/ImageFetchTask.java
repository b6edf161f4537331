/*
 * ImageLoader queues one task per load. run opens the URL, decodes the stream into a Bitmap and
 * posts an ImageSetTask to the main handler, because views may only be changed on the main thread.
 * url and view are package-private so ImageSetTask can check and set them.
 */
package calnero.yts.pro.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads one image on a loader thread and hands it to the main thread.
 */
class ImageFetchTask implements Runnable {
    private final ImageLoader loader;
    final String url;
    final ImageView view;

    ImageFetchTask(ImageLoader loader, String url, ImageView view) {
        this.loader = loader;
        this.url = url;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            InputStream in = new URL(url).openStream();
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream gives null for data that is not an image; nothing is then posted,
                // and the view keeps what it shows.
                if (bitmap != null) {
                    loader.mainHandler.post(new ImageSetTask(this, bitmap));
                }
            } finally {
                // The stream is closed in finally, so it is released even when decoding throws.
                in.close();
            }
        } catch (IOException e) {
            // Network and URL errors end here with a log line, leaving the view as it is.
            Log.e("yts", e.toString());
        }
    }
}
