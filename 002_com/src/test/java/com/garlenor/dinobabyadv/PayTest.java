package com.garlenor.dinobabyadv;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;

import stubs.ShadowNative;
import stubs.StandIn;

/**
 * Pays through Native.pay with a pay point number and checks the code handed to
 * handlePaymentResult, 0 for success and 1 for failure, along with the toast shown.
 */
public class PayTest extends GameTestBase {

    @Test
    public void payPointPaidThenUnpaid() {
        StandIn.paid = true;
        Native.pay(3);
        assertNative("handlePaymentResult(0)");
        assertToast("支付成功");

        StandIn.paid = false;
        Native.pay(3);
        assertNative("handlePaymentResult(1)");
        assertToast("支付失败");
    }

    @Test
    public void offlinePayFailsWithoutReachingTheStore() {
        // Without a network the pay fails with its own toast, and no 360 pay call is recorded, so
        // the store is never reached.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        StandIn.paid = true;
        Native.pay(3);
        assertNative("handlePaymentResult(1)");
        assertToast("支付失败，请连接网络");
        assertFalse(StandIn.calls.toString().contains("360 pay"));
    }

    @Test
    public void unknownPayPointFails() {
        StandIn.paid = true;
        // Point 99 fails even with paid set, and success is never reported for it.
        Native.pay(99);
        assertNative("handlePaymentResult(1)");
        assertFalse(ShadowNative.calls.contains("handlePaymentResult(0)"));
    }
}
