package com.brimeza.ysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ChannelTestBase;
import com.util.Config;

import org.junit.Test;

public class YSDKTest extends ChannelTestBase {

    @Test
    public void payFailsUntilStartHasLoggedIn() {
        PayYSDk pay = new PayYSDk();
        assertTrue(pay.isInit());
        assertTrue(pay.init(activity, handler));
        pay.pay(activity, payInfo("1", "6.00", "金币"), handler);
        assertEquals(Config.PAY_FAIL, lastAnswer());
        pay.start(activity, null);
        pay.pay(activity, payInfo("1", "6.00", "金币"), handler);
        pay.exit(activity, handler);
        shadowOf(Looper.getMainLooper()).idle();
        // Logged in, the adapter as written reports nothing for a pay, nor for exit.
        assertEquals(1, answers.size());
    }
}
