/*
 * Robolectric tests for the home screen: drawer navigation, sharing and rating, the double back
 * press to exit, the rate prompt on the tenth launch, and the info dialog from the floating
 * button. Each test starts MainActivity through a controller, so later tests can cycle the
 * lifecycle to simulate relaunches.
 */
package calnero.yts.pro;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public AppRule app = new AppRule();

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private static Intent navigate(android.app.Activity screen, int item) {
        ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void drawerItemsNavigateShareAndRate() {
        assertEquals(AdvancedSearchActivity.class.getName(),
                navigate(activity, R.id.nav_search).getComponent().getClassName());
        // Share is wrapped in a chooser, so the send intent itself sits in the chooser's
        // EXTRA_INTENT.
        Intent share = navigate(activity, R.id.nav_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=calnero.yts.pro"));
        // With no store app, Rate falls back to the web store page.
        String web = "https://play.google.com/store/apps/details?id=calnero.yts.pro";
        AppRule.installAppFor(web);
        assertEquals(web, navigate(activity, R.id.nav_rate).getDataString());

        // A second screen checks that the drawer's home item leads back to MainActivity from
        // elsewhere.
        AdvancedSearchActivity search = Robolectric.setupActivity(AdvancedSearchActivity.class);
        assertEquals(MainActivity.class.getName(), navigate(search, R.id.nav_home).getComponent().getClassName());
    }

    @Test
    public void backClosesTheDrawerFirstThenExitsOnASecondTapWithinTwoSeconds() throws Exception {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // Closing the drawer is animated. Forty 16 ms frames, about 640 ms, of looper time, each
        // followed by computeScroll, carry it to the closed state.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // While the drawer was open, the back press only closed it and showed no exit hint.
        assertNull(ShadowToast.getLatestToast());

        // The second back press shows the hint. The sleep is real time past the two-second window,
        // so the third press only shows the hint again, making two toasts, and the fourth press,
        // inside the new window, finishes the activity.
        activity.onBackPressed();
        assertEquals("Tap back button in order to exit", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tenthLaunchAsksToRateUntilAnswered() {
        // The setup counts as launch 1, and each restart adds one. The check runs before each
        // cycle, so launches 1 to 9 show no dialog and the prompt appears after launch 10.
        for (int launch = 2; launch <= 10; launch++) {
            assertNull(ShadowDialog.getLatestDialog());
            controller.pause().stop().restart().resume();
        }
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.rate_dialog_message),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // A market handler is registered, so the positive answer opens the market URL.
        AppRule.installAppFor("market://details?id=calnero.yts.pro");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=calnero.yts.pro", shadowOf(activity).getNextStartedActivity().getDataString());

        // Recorded dialogs are cleared so that any new prompt would show up; once the prompt is
        // answered, a further launch does not ask again.
        ShadowDialog.reset();
        controller.pause().stop().restart().resume();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void floatingButtonShowsInfoUntilOk() {
        activity.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The info dialog is reached through its fragment, tagged info, after idling lets the
        // fragment attach.
        AlertDialog info = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("info")).getDialog();
        assertTrue(info.isShowing());
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(info.isShowing());
    }
}
