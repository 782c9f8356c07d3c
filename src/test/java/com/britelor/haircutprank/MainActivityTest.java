/*
 * Robolectric tests of the main screen: the launch, the instructions dialog, the toolbar menu's
 * help, rate, share and about items, and the banner's lifecycle. Each test builds a fresh activity
 * with setup() and drives it through the static helpers below. The helpers idle the main looper
 * before reading fragments or menus, so work posted during setup has run. Intents the activity
 * starts are read back one at a time from the application's shadow. ShaverTest reuses imageColour
 * and SHAVER_OFF.
 */
package com.britelor.haircutprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/** The start: the launcher intent opens MainActivity; what the user sees first is saved to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * Centre colour of the prank image while the shaver mode is idle, in ARGB with full alpha.
     */
    static final int SHAVER_OFF = 0xFF616161;

    /** The centre pixel of the prank image, which tells the placeholders apart by colour. */
    static int imageColour(MainActivity activity) {
        // Assumes the image holds a BitmapDrawable; any other drawable type throws
        // ClassCastException here.
        Bitmap bitmap = ((BitmapDrawable) activity.shaverImage.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static Dialog dialog(MainActivity activity, String tag) {
        // DialogFragment.show commits its transaction later, so without idling the lookup below
        // could miss a dialog that is about to appear.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        // Null when no fragment has the tag, which lets a test assert that a dialog was never
        // shown.
        return fragment == null ? null : fragment.getDialog();
    }

    /** Picks an item of the toolbar's menu, as a user does. */
    static void menu(MainActivity activity, int itemId) {
        // Pending main-thread work runs first, so setup has finished before the toolbar's menu is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Flag 0 runs the item's handler with no extra behaviour, just as a tap on the item would.
        toolbar.getMenu().performIdentifierAction(itemId, 0);
    }

    static void close(Dialog dialog) {
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Dismissal is posted, so the looper must idle before isShowing turns false.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    static Intent nextStarted() {
        // Each call takes the oldest started intent off the shadow's queue, and returns null once
        // the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void launcherStartsMainActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's launcher entry, so this checks the manifest as well as the
        // activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // setup() runs create, start, resume and makes the window visible, as a real launch would.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Dialog instructions = dialog(activity, "instructionsdialog");

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.action_help));
        assertEquals(SHAVER_OFF, imageColour(activity));
        assertEquals(1, activity.mode);
        assertTrue(instructions.isShowing());

        View screen = activity.getWindow().getDecorView();
        // Native graphics mode makes the decor view draw real pixels into this ARGB bitmap.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory; if the target folder is missing, the
        // stream throws and the test fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void instructionsShowOnFirstLaunchOnlyAndFromHelp() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Closing the dialog here is what the second launch below depends on: both activities run
        // in one application, so the first launch's state carries over.
        close(dialog(first, "instructionsdialog"));

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On a later launch no instructions fragment exists at all.
        assertNull(dialog(second, "instructionsdialog"));
        menu(second, R.id.action_help);
        assertTrue(dialog(second, "instructionsdialog").isShowing());
    }

    @Test
    public void rateAndShareLeaveForTheStoreAndTheShareSheet() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu(activity, R.id.action_rate);
        // Each menu pick is checked right after it, because nextStarted pops intents in the order
        // they were started.
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.britelor.haircutprank", rate.getDataString());

        menu(activity, R.id.action_share);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(activity.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutOpensMoreAppsAndCloses() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu(activity, R.id.action_about);
        Dialog about = dialog(activity, "aboutdialog");
        // The button lives in the dialog's own view, so it is found through the dialog and not the
        // activity.
        about.findViewById(R.id.more_apps_button).performClick();
        Intent moreApps = nextStarted();
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        assertEquals("market://search?q=pub:Britelor", moreApps.getDataString());
        close(about);
    }

    @Test
    public void bannerLoadsForTheEmulatorAndFollowsTheLifecycle() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AdView adView = controller.get().findViewById(R.id.adView);
        // The request must name exactly one test device, AdRequest.a, and no other.
        assertEquals(List.of(AdRequest.a), adView.getRequest().getTestDevices());
        controller.pause();
        assertTrue(adView.isPaused());
        controller.resume();
        assertFalse(adView.isPaused());
        // The controller needs pause and stop before destroy, matching the real lifecycle order.
        controller.pause().stop().destroy();
        assertTrue(adView.isDestroyed());
    }
}
