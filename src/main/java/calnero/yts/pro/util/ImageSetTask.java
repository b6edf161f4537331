/*
 * Created by ImageFetchTask after a successful decode and run on the main thread, where it
 * compares the fetch's URL with the view's current tag before setting the bitmap.
 */
package calnero.yts.pro.util;

import android.graphics.Bitmap;

/**
 * Sets a loaded image on the main thread, unless the view has since been given another image.
 */
class ImageSetTask implements Runnable {
    private final ImageFetchTask fetch;
    private final Bitmap bitmap;

    ImageSetTask(ImageFetchTask fetch, Bitmap bitmap) {
        this.fetch = fetch;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // A view rebound from URL A to URL B before A arrives carries tag B, so A is dropped.
        // fetch.url is never null here, because load queues only non-null URLs.
        if (fetch.url.equals(fetch.view.getTag())) {
            fetch.view.setImageBitmap(bitmap);
        }
    }
}
