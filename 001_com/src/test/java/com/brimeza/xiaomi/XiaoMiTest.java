package com.brimeza.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ChannelTestBase;
import com.brimeza.xiaomi.callback.LoginCallback;
import com.brimeza.xiaomi.callback.XiaoMiLoginListener;
import com.brimeza.xiaomi.callback.XiaoMiPayCallback;
import com.util.Config;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;

import org.junit.Test;

import java.lang.reflect.Method;

import stubs.StandIn;

/**
 * Checks PayXiaoMi's flow, in which paying after start leaves the channel logged in. It also
 * checks the codes mapped by the pay and login listeners. Pay codes reach the handler as answers,
 * while login codes reach a LoginCallback, recorded here in a string.
 */
public class XiaoMiTest extends ChannelTestBase {

    @Test
    public void initStartLoginPayExit() {
        meta("xiaomi_app_id", "sample");
        meta("xiaomi_app_key", "sample");
        PayXiaoMi pay = new PayXiaoMi();
        assertTrue(pay.init(activity, handler));
        pay.start(activity, null);
        StandIn.paid = true;
        // The first pay, with paid set, answers PAY_SUCCESS, and isLogin is true afterwards.
        pay.pay(activity, payInfo("gold_1", "6.00", "金币"), handler);
        assertEquals(Config.PAY_SUCCESS, lastAnswer());
        assertTrue(pay.isLogin());
        StandIn.paid = false;
        pay.pay(activity, payInfo("gold_1", "6.00", "金币"), handler);
        assertEquals(Config.PAY_FAIL, lastAnswer());
        pay.exit(activity, handler);
        assertEquals(Config.PAY_SUCCESS, lastAnswer());
    }

    @Test
    public void callbackCodes() throws Throwable {
        Method finishPay = OnPayProcessListener.class.getMethod("finishPayProcess", int.class);
        XiaoMiPayCallback payCallback = new XiaoMiPayCallback(handler);
        // Code 0 succeeds; -12 and -18004 cancel; -102, -18003, -18005 and -18006 each fail.
        int[][] codes = {{0, Config.PAY_SUCCESS}, {-12, Config.PAY_CANCLE}, {-18004, Config.PAY_CANCLE},
                {-102, Config.PAY_FAIL}, {-18003, Config.PAY_FAIL}, {-18005, Config.PAY_FAIL}, {-18006, Config.PAY_FAIL}};
        for (int[] code : codes) {
            payCallback.invoke(null, finishPay, new Object[]{code[0]});
            assertEquals(code[1], lastAnswer());
        }

        // seen logs each callback as ok or fail, followed by the code and a space, so one string
        // comparison checks both the branch taken and the order.
        final StringBuilder seen = new StringBuilder();
        XiaoMiLoginListener login = new XiaoMiLoginListener(new LoginCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                seen.append("ok").append(code).append(' ');
            }

            @Override
            public void onFail(int code, String msg) {
                seen.append("fail").append(code).append(' ');
            }
        });
        Method finishLogin = OnLoginProcessListener.class.getMethod("finishLoginProcess", int.class);
        // Only 0 reaches onSuccess. -12, -18006 and -1 each reach onFail, which gives the expected
        // "ok0 fail-12 fail-18006 fail-1 ".
        for (int code : new int[]{0, -12, -18006, -1}) {
            login.invoke(null, finishLogin, new Object[]{code});
        }
        assertEquals("ok0 fail-12 fail-18006 fail-1 ", seen.toString());
    }
}
