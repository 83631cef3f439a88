package com.garlenor.dinobabyadv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.torsavio.dinobabyadv.R;

import org.junit.Test;

import stubs.ShadowNative;
import stubs.StandIn;

public class ExitAndCDKeyTest extends GameTestBase {

    @Test
    public void confirmedExitThenDoExit() {
        Native.preExit();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNative("handlePreExitResult(1)");
        assertTrue(StandIn.calls.contains("cmgame exit"));

        // doExit then calls exitGame() on the native side and DataEye's onKillProcessOrExit.
        Native.doExit();
        assertNative("exitGame()");
        assertTrue(StandIn.calls.contains("DCAgent onKillProcessOrExit"));
    }

    @Test
    public void cancelOrBackStays() {
        Native.preExit();
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertNative("handlePreExitResult(2)");
        // Clearing the recorded native calls lets the next assertion prove that back, not the
        // earlier neutral click, produced 2.
        ShadowNative.calls.clear();
        Native.preExit();
        dialog().onBackPressed();
        assertNative("handlePreExitResult(2)");
    }

    @Test
    public void redeemedCodeGivesItsGift() {
        Native.showCDKeyDialog();
        AlertDialog dialog = dialog();
        // The code is typed with spaces around it and still redeems.
        type(dialog, R.id.edit_cdkey, " DINO2026 ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNative("handleGotGift(300, 0, 0, 0, 10)");
        assertToast("兑换成功：金币300、可宝、飞天宝");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyOrUsedCodeKeepsTheDialog() {
        Native.showCDKeyDialog();
        AlertDialog dialog = dialog();
        // Pressing OK with the field still empty only shows a toast asking for a code.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertToast("请输入兑换码");
        type(dialog, R.id.edit_cdkey, "DIAMOND50");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNative("handleGotGift(0, 50, 5, 3, 0)");
        // The same code in a new dialog is refused with the already-redeemed toast, and that
        // dialog stays showing.
        Native.showCDKeyDialog();
        dialog = dialog();
        type(dialog, R.id.edit_cdkey, "DIAMOND50");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertToast("此兑换码已经兑换过");
        assertTrue(dialog.isShowing());
    }
}
