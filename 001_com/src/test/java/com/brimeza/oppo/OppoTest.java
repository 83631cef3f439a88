package com.brimeza.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ChannelTestBase;
import com.brimeza.oppo.callback.OppoPayCallBack;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.util.Config;

import org.junit.Test;

/**
 * Runs PayOppo, given a secret and a local notify URL, through init, start, pay, pause and exit.
 * It then sends OppoPayCallBack an onFailure with code 2 and expects PAY_FAIL.
 */
public class OppoTest extends ChannelTestBase {

    @Test
    public void initPayExit() {
        meta("oppo_appSecret", "secret");
        meta("oppo_notifyUrl", "http://127.0.0.1/notify");
        PayOppo oppo = new PayOppo();
        assertTrue(oppo.init(activity, handler));
        oppo.start(activity, null);
        assertPaidThenUnpaid(oppo, "2", "6.00", "超值大礼包", Config.PAY_CANCLE);
        // onPause comes between the pay checks and exit, and exit must still answer PAY_SUCCESS
        // after it.
        oppo.onPause(activity);
        oppo.exit(activity, handler);
        assertEquals(Config.PAY_SUCCESS, lastAnswer());
    }

    @Test
    public void otherFailureCodesFail() throws Throwable {
        new OppoPayCallBack(handler).invoke(null,
                SinglePayCallback.class.getMethod("onFailure", String.class, int.class), new Object[]{"err", 2});
        assertEquals(Config.PAY_FAIL, lastAnswer());
    }
}
