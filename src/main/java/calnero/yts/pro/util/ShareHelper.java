/*
 * Sends the store URL prefix plus this app's package name as plain text through the system
 * chooser, so the user picks the receiving app.
 */
package calnero.yts.pro.util;

import android.app.Activity;
import android.content.Intent;

public class ShareHelper {

    /**
     * Offers the app's store link to any app that sends plain text.
     */
    public static void share(Activity activity) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, RateHelper.WEB_STORE_URL + activity.getPackageName());
        activity.startActivity(Intent.createChooser(send, "Share via"));
    }
}
