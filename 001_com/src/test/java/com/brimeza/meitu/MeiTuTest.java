package com.brimeza.meitu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ChannelTestBase;
import com.brimeza.meitu.callback.InitMeiTuCallback;
import com.brimeza.meitu.callback.PayMeiTuCallback;
import com.mice.mtsdk_library.BaseFunctionListener.initListener;
import com.util.Config;

import org.junit.Test;

/**
 * Runs the MeiTu channel's PayMeiTu through its life cycle, where start itself answers
 * PAY_SUCCESS. It then checks the answers the SDK callbacks give for failing states. The first
 * test also shows that an instance whose init was never called answers PAY_FAIL to pay, even after
 * start.
 */
public class MeiTuTest extends ChannelTestBase {

    @Test
    public void initPayExit() {
        meta("meitu_app_id", "sample");
        meta("meitu_app_key", "sample");
        meta("meitu_screen_type", "0");
        PayMeiTu meitu = new PayMeiTu();
        assertTrue(meitu.init(activity, handler));
        meitu.start(activity, handler);
        assertEquals(Config.PAY_SUCCESS, lastAnswer());
        // Drops the PAY_SUCCESS that start left, so that answer is not in answers when the pay
        // checks run.
        answers.clear();
        assertPaidThenUnpaid(meitu, "5", "2.00", "复活", Config.PAY_CANCLE);
        meitu.exit(activity, handler);
        assertEquals(Config.PAY_SUCCESS, lastAnswer());
        PayMeiTu notInit = new PayMeiTu();
        notInit.start(activity, handler);
        notInit.pay(activity, payInfo("5", "2.00", "复活"), handler);
        assertEquals(Config.PAY_FAIL, lastAnswer());
    }

    @Test
    public void failureCodes() throws Throwable {
        // Calls invoke the way the SDK's proxy would: a null proxy, the initlistener method and
        // state 1, which must give PAY_FAIL.
        new InitMeiTuCallback(handler).invoke(null, initListener.class.getMethod("initlistener", int.class), new Object[]{1});
        assertEquals(Config.PAY_FAIL, lastAnswer());
        PayMeiTuCallback pay = new PayMeiTuCallback(handler);
        // The pay callback is driven through payListener on the same initListener interface. The
        // two unlike states, 107 and 999, must each give PAY_FAIL.
        for (int state : new int[]{107, 999}) {
            pay.invoke(null, initListener.class.getMethod("payListener", int.class), new Object[]{state});
            assertEquals(Config.PAY_FAIL, lastAnswer());
        }
    }
}
