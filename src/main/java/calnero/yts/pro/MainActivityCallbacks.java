/*
 * Connects the RateThisApp prompt on the home screen to RateHelper, so that only a yes sends the
 * user to the store page for this activity's package.
 */
package calnero.yts.pro;

import com.kobakei.ratethisapp.RateThisApp;

import calnero.yts.pro.util.RateHelper;

/**
 * The rate prompt's buttons. No and Cancel need nothing beyond what the prompt itself does.
 */
class MainActivityCallbacks implements RateThisApp.Callback {
    private final MainActivity activity;

    MainActivityCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onYesClicked() {
        RateHelper.rate(activity);
    }

    @Override
    public void onNoClicked() {
    }

    @Override
    public void onCancelClicked() {
    }
}
