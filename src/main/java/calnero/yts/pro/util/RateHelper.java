/*
 * rate tries the store app's market URL for this package, and when IntentLauncher reports 0, it
 * opens the web store URL with the same package instead.
 */
package calnero.yts.pro.util;

import android.app.Activity;

import calnero.yts.pro.utils.IntentLauncher;

public class RateHelper {

    static final String WEB_STORE_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * Opens the app's store page in the store app, or on the web when no store app takes it.
     */
    public static void rate(Activity activity) {
        String packageName = activity.getPackageName();
        if (IntentLauncher.openUrl("market://details?id=" + packageName, activity) == 0) {
            IntentLauncher.openUrl(WEB_STORE_URL + packageName, activity);
        }
    }
}
