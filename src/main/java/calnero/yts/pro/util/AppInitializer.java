/*
 * start makes the first ImageLoader.getInstance call, with the application context, so the shared
 * loader exists before any screen binds a row.
 */
package calnero.yts.pro.util;

import android.content.Context;

/**
 * Sets up what the screens share, before any view is set up.
 */
public class AppInitializer {
    private final Context context;

    public AppInitializer(Context context) {
        this.context = context;
    }

    public void start() {
        ImageLoader.getInstance(context.getApplicationContext());
    }
}
