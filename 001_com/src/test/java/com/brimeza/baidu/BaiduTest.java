/*
 * Runs the Baidu channel through init, start, paying, the pause/resume statistics and exit. It
 * also maps each callback's onResponse code to a what. Pay answers 0 success, 1 fail and 2 cancel.
 * Init answers 0 success and 1 fail. Exit answers 0 success and 1 cancel.
 */
package com.brimeza.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ChannelTestBase;
import com.brimeza.baidu.callback.BaiDuExitCallback;
import com.brimeza.baidu.callback.BaiduInitCallback;
import com.brimeza.baidu.callback.BaiduPayCallback;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.util.Config;

import org.junit.Test;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import stubs.StandIn;

public class BaiduTest extends ChannelTestBase {

    @Test
    public void initStartPayExit() {
        PayBaidu pay = new PayBaidu();
        assertTrue(pay.init(activity, handler));
        // start is passed a null handler, so no answer from start is expected.
        pay.start(activity, null);
        // An unpaid Baidu purchase is expected to end as PAY_FAIL.
        assertPaidThenUnpaid(pay, "1", "6.00", "金币", Config.PAY_FAIL);
        pay.onPause(activity);
        pay.onResume(activity);
        // onResume is expected to record the resume-statistics call last, after the pause call.
        assertEquals("baidu resumeBaiduMobileStatistic", StandIn.calls.get(StandIn.calls.size() - 1));
        pay.exit(activity, handler);
        assertEquals(Config.PAY_SUCCESS, lastAnswer());
    }

    @Test
    public void beforeStartPayFailsAndExitStillAnswers() {
        PayBaidu pay = new PayBaidu();
        pay.pay(activity, payInfo("1", "6.00", "金币"), handler);
        assertEquals(Config.PAY_FAIL, lastAnswer());
        pay.exit(activity, handler);
        assertEquals(Config.PAY_SUCCESS, lastAnswer());
    }

    @Test
    public void callbackCodes() throws Throwable {
        InvocationHandler pay = new BaiduPayCallback(handler);
        assertEquals(Config.PAY_SUCCESS, answer(pay, 0));
        assertEquals(Config.PAY_FAIL, answer(pay, 1));
        assertEquals(Config.PAY_CANCLE, answer(pay, 2));
        InvocationHandler init = new BaiduInitCallback(handler, activity, null, null);
        assertEquals(Config.PAY_SUCCESS, answer(init, 0));
        assertEquals(Config.PAY_FAIL, answer(init, 1));
        InvocationHandler exit = new BaiDuExitCallback(handler);
        assertEquals(Config.PAY_SUCCESS, answer(exit, 0));
        assertEquals(Config.PAY_CANCLE, answer(exit, 1));
    }

    /**
     * Calls onResponse on the handler directly with a null proxy, the same way a proxy instance
     * would dispatch it.
     */
    private int answer(InvocationHandler callback, int code) throws Throwable {
        Method onResponse = IDKSDKCallBack.class.getMethod("onResponse", int.class, String.class);
        callback.invoke(null, onResponse, new Object[]{code, "msg"});
        return lastAnswer();
    }
}
