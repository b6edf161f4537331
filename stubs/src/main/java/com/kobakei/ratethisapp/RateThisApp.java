/*
 * Stand-in for the RateThisApp library, which no registry here serves. It counts launches and
 * the days since the first start in SharedPreferences and, once the Config's limits are reached,
 * asks the user to rate the app, until Yes or No is picked. It only prompts; it sells nothing.
 */
package com.kobakei.ratethisapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

public class RateThisApp {

    static final String PREFS = "rate_this_app";
    static final String KEY_INSTALL_DATE = "install_date";
    static final String KEY_LAUNCH_TIMES = "launch_times";
    static final String KEY_OPT_OUT = "opt_out";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static Config config = new Config(7, 10);
    static Callback callback;

    public interface Callback {
        void onYesClicked();

        void onNoClicked();

        void onCancelClicked();
    }

    public static class Config {
        final int installDays;
        final int launchTimes;
        int messageId;

        public Config(int installDays, int launchTimes) {
            this.installDays = installDays;
            this.launchTimes = launchTimes;
        }

        public void setMessage(int messageId) {
            this.messageId = messageId;
        }
    }

    public static void init(Config newConfig) {
        config = newConfig;
    }

    public static void setCallback(Callback newCallback) {
        callback = newCallback;
    }

    /**
     * Records the first start and counts this launch.
     */
    public static void onStart(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(KEY_INSTALL_DATE)) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1);
        editor.apply();
    }

    public static boolean showRateDialogIfNeeded(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getBoolean(KEY_OPT_OUT, false)) {
            return false;
        }
        long installDate = prefs.getLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        boolean daysPassed = System.currentTimeMillis() - installDate >= config.installDays * DAY_MILLIS;
        if (!daysPassed && prefs.getInt(KEY_LAUNCH_TIMES, 0) < config.launchTimes) {
            return false;
        }
        DialogButtons buttons = new DialogButtons(context);
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage(config.messageId)
                .setPositiveButton("Yes", buttons)
                .setNegativeButton("No", buttons)
                .setOnCancelListener(buttons)
                .show();
        return true;
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static class DialogButtons implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
        private final Context context;

        DialogButtons(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            prefs(context).edit().putBoolean(KEY_OPT_OUT, true).apply();
            if (callback == null) {
                return;
            }
            if (which == DialogInterface.BUTTON_POSITIVE) {
                callback.onYesClicked();
            } else {
                callback.onNoClicked();
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            if (callback != null) {
                callback.onCancelClicked();
            }
        }
    }
}
