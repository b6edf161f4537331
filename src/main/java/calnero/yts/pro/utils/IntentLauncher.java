/*
 * Opens a URL with a view intent only after the package manager confirms that some installed app
 * handles it, and reports the outcome as 1 or 0.
 */
package calnero.yts.pro.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class IntentLauncher {

    /**
     * Opens the URL in the app that takes it and returns 1, or returns 0 and starts nothing when
     * no installed app takes it.
     */
    public static int openUrl(String url, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Checking first keeps startActivity from throwing when no activity resolves the intent.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return 0;
        }
        activity.startActivity(intent);
        return 1;
    }
}
