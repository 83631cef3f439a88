/*
 * Drives the ThirdPay facade through one 360 session: init, start, a paid and an unpaid purchase,
 * exit, and then a pay by code alone. A second test feeds JSON answers straight into the 360 pay
 * and quit callbacks.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brimeza.m360.callback.M360PayCallback;
import com.brimeza.m360.callback.Quit360Callback;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.util.Config;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import stubs.StandIn;

/** The facade over the channel that ThirdPayFactory picks: 360 in this build. */
public class ThirdPayTest extends ChannelTestBase {

    @Test
    public void facadePaysThroughThe360Channel() {
        // isInit is already expected to be true here, before init is called in the test.
        assertEquals("360", ThirdPay.getThirdPayType());
        assertTrue(ThirdPay.isInit());
        ThirdPay.init(activity, handler);
        ThirdPay.start(activity, handler);
        assertEquals(Config.PAY_SUCCESS, lastAnswer());
        Map<String, String> map = new HashMap<>();
        map.put("payCode", "3");
        map.put("price", "10.00");
        map.put("produceName", "钻石礼包");
        StandIn.paid = true;
        ThirdPay.pay(activity, map, handler);
        assertEquals(Config.PAY_SUCCESS, lastAnswer());
        // The price "10.00" reaches the 360 channel as 1000, a factor of 100, and is followed by
        // the product name and "order ".
        assertTrue(StandIn.calls.toString().contains("360 pay 1000 钻石礼包 order "));
        StandIn.paid = false;
        ThirdPay.pay(activity, map, handler);
        assertEquals(Config.PAY_FAIL, lastAnswer());
        ThirdPay.exit(activity, handler);
        assertEquals(Config.PAY_SUCCESS, lastAnswer());
        // The String overload, given only a pay code, is expected to fail with the empty pay-point
        // text.
        ThirdPay.pay(activity, "3", handler);
        assertEquals(Config.PAY_FAIL, lastAnswer());
        assertEquals("计费点信息为空...", answers.get(answers.size() - 1).obj);
    }

    @Test
    public void answersOf360Map() throws Throwable {
        Method finished = IDispatcherCallback.class.getMethod("onFinished", String.class);
        M360PayCallback pay = new M360PayCallback(handler);
        // Each pair is an error_code and its expected what. -1 is a cancel, while -2 and 1 are
        // both failures.
        int[][] codes = {{0, Config.PAY_SUCCESS}, {-1, Config.PAY_CANCLE}, {-2, Config.PAY_FAIL}, {1, Config.PAY_FAIL}};
        for (int[] code : codes) {
            // Builds JSON such as {"error_code":-1} and calls onFinished the way a proxy would.
            pay.invoke(null, finished, new Object[] {"{\"error_code\":" + code[0] + "}"});
            assertEquals(code[1], lastAnswer());
        }
        // "which":0 from the quit callback is expected to end as PAY_CANCLE.
        new Quit360Callback(handler).invoke(null, finished, new Object[] {"{\"which\":0}"});
        assertEquals(Config.PAY_CANCLE, lastAnswer());
    }
}
