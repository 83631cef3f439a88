/*
 * Covers the Gionee (JinLi) channel: init answers on its own, an unpaid purchase fails, and exit
 * answers success. It also checks the callbacks. Pay failures carry the code and text. A quit
 * cancel is reported as PAY_FAIL. onEvent(1) from the init plugin sends no message at all.
 */
package com.brimeza.jinli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ChannelTestBase;
import com.brimeza.jinli.callback.JnLiQuitGameCallback;
import com.brimeza.jinli.callback.JniLiInitPluginCallback;
import com.brimeza.jinli.callback.JniLiPayCallback;
import com.gionee.gamesdk.callback.InitPluginCallback;
import com.gionee.gamesdk.callback.PayCallback;
import com.gionee.gamesdk.callback.QuitGameCallback;
import com.util.Config;

import org.junit.Test;

public class JinLiTest extends ChannelTestBase {

    @Test
    public void initPayExit() {
        // The app key must be in meta-data before init.
        meta("jinli_app_key", "sample");
        PayjinLi pay = new PayjinLi();
        assertTrue(pay.init(activity.getApplication(), handler));
        // Unlike CoolPad, init here is expected to post PAY_SUCCESS itself.
        assertEquals(Config.PAY_SUCCESS, lastAnswer());
        pay.start(activity, null);
        assertPaidThenUnpaid(pay, "2", "4.00", "钻石", Config.PAY_FAIL);
        pay.exit(activity, handler);
        assertEquals(Config.PAY_SUCCESS, lastAnswer());
    }

    @Test
    public void callbackCodes() throws Throwable {
        new JniLiPayCallback(handler).invoke(null,
                PayCallback.class.getMethod("onFail", String.class, String.class), new Object[] { "-2", "未支付" });
        assertEquals(Config.PAY_FAIL, lastAnswer());
        // The first message of this test must combine the error code "-2" and the text "未支付" into
        // one failure message.
        assertEquals("金立sdk支付失败，错误码为-2，错误描述未支付", answers.get(0).obj);
        new JnLiQuitGameCallback(handler).invoke(null, QuitGameCallback.class.getMethod("onCancel"), null);
        // A cancelled quit is expected to arrive as PAY_FAIL, not PAY_CANCLE.
        assertEquals(Config.PAY_FAIL, lastAnswer());
        new JniLiInitPluginCallback(handler).invoke(null,
                InitPluginCallback.class.getMethod("onEvent", int.class), new Object[] { 1 });
        lastAnswer();
        // Only the pay and quit answers were recorded, so onEvent(1) added nothing.
        assertEquals(2, answers.size());
    }
}
