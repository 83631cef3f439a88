package com.garlenor.dinobabyadv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.garlenor.dinobabyadv.pay.PayUtilProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.ShadowNative;
import stubs.StandIn;

/** The game as the engine starts it: GameActivity set up, the native side and stand-ins recorded. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    /**
     * A fresh GameActivity for each test, built in startGame.
     */
    protected GameActivity game;

    @Before
    public void startGame() {
        ShadowNative.calls.clear();
        StandIn.calls.clear();
        StandIn.paid = false;
        ReflectionHelpers.setStaticField(PayUtilProxy.class, "mInstance", null);
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /**
     * Resets paid after each test as well, since the flag is static and shared across tests.
     */
    @After
    public void unpaid() {
        StandIn.paid = false;
    }

    /**
     * Runs everything posted to the main looper. The helpers below call it first so posted
     * callbacks have run before they look.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The failure message includes the whole recorded call list.
     */
    protected static void assertNative(String call) {
        idle();
        assertTrue(call + " in " + ShadowNative.calls, ShadowNative.calls.contains(call));
    }

    protected static void assertToast(String text) {
        idle();
        assertTrue(ShadowToast.showedToast(text));
    }

    /**
     * Returns the latest dialog and fails if none is showing. A dialog that is not an AlertDialog
     * fails the cast.
     */
    protected static AlertDialog dialog() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return (AlertDialog) dialog;
    }

    /**
     * The view found by id must be a TextView, an EditText included, or the cast throws.
     */
    protected static void type(AlertDialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }
}
