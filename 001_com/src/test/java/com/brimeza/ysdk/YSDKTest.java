package com.brimeza.ysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ChannelTestBase;
import com.util.Config;

import org.junit.Test;

/**
 * Checks that PayYSDk reports itself initialised from construction and that pay answers PAY_FAIL
 * until start has run. After start, it pays and then exits with PAY_SUCCESS.
 */
public class YSDKTest extends ChannelTestBase {

    @Test
    public void payFailsUntilStartHasLoggedInThenPaysAndExits() {
        PayYSDk pay = new PayYSDk();
        assertTrue(pay.isInit());
        assertTrue(pay.init(activity, handler));
        pay.pay(activity, payInfo("1", "6.00", "金币"), handler);
        assertEquals(Config.PAY_FAIL, lastAnswer());
        pay.start(activity, null);
        assertPaidThenUnpaid(pay, "1", "6.00", "金币", Config.PAY_FAIL);
        pay.exit(activity, handler);
        assertEquals(Config.PAY_SUCCESS, lastAnswer());
    }
}
