package com.brimeza.m4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ChannelTestBase;
import com.util.Config;

import org.junit.Test;

/**
 * Drives the 4399 channel's Pay4399 through init, start, pay, exit and onDestroy, with its
 * settings supplied through meta. The second test pays before start and expects PAY_FAIL. It then
 * pays after start, and finally starts a fresh instance with a non-numeric orientation.
 */
public class M4399Test extends ChannelTestBase {

    @Test
    public void initPayExit() {
        meta("4399_orientation", "0");
        meta("4399_game_key", "70001");
        Pay4399 m4399 = new Pay4399();
        assertTrue(m4399.init(activity, handler));
        m4399.start(activity, null);
        assertPaidThenUnpaid(m4399, "9", "3.00", "钻石x30", Config.PAY_FAIL);
        m4399.exit(activity, handler);
        assertEquals(Config.PAY_SUCCESS, lastAnswer());
        m4399.onDestroy(activity);
    }

    @Test
    public void orientationDefaultsAndFailuresReachTheHandler() {
        meta("4399_game_key", "70001");
        Pay4399 m4399 = new Pay4399();
        m4399.pay(activity, payInfo("9", "3.00", "钻石x30"), handler);
        assertEquals(Config.PAY_FAIL, lastAnswer());
        m4399.start(activity, null);
        assertPaidThenUnpaid(m4399, "9", "3.00", "钻石x30", Config.PAY_FAIL);
        // "landscape" is not a number, and no assertion follows the next line, so that part only
        // requires that start returns without throwing.
        meta("4399_orientation", "landscape");
        new Pay4399().start(activity, null);
    }
}
