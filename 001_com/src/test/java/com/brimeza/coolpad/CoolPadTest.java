/*
 * Covers CoolPad's init, pay and exit, and the mapping from CoolPayResult status to what. An
 * unpaid purchase is expected as PAY_CANCLE, not PAY_FAIL.
 */
package com.brimeza.coolpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ChannelTestBase;
import com.brimeza.coolpad.callback.CoolPadCallback;
import com.util.Config;
import com.yulong.paysdk.PayResultListener;
import com.yulong.paysdk.beens.CoolPayResult;

import org.junit.Test;

import java.lang.reflect.Method;

public class CoolPadTest extends ChannelTestBase {

    @Test
    public void initPayExit() {
        // The app id and key must be in meta-data before init reads them.
        meta("coolpad_app_id", "sample");
        meta("coolpad_app_key", "sample");
        PayCoolPad pay = new PayCoolPad();
        assertTrue(pay.init(activity.getApplication(), handler));
        pay.start(activity, null);
        assertPaidThenUnpaid(pay, "1", "6.00", "金币", Config.PAY_CANCLE);
        pay.exit(activity, handler);
        assertEquals(Config.PAY_SUCCESS, lastAnswer());
    }

    @Test
    public void resultStatuses() throws Throwable {
        CoolPadCallback callback = new CoolPadCallback(handler);
        Method onResult = PayResultListener.class.getMethod("onResult", CoolPayResult.class);
        // Statuses 0, -1 and -2 map to success, fail and cancel.
        int[][] statusToWhat = { { 0, Config.PAY_SUCCESS }, { -1, Config.PAY_FAIL }, { -2, Config.PAY_CANCLE } };
        for (int[] pair : statusToWhat) {
            callback.invoke(null, onResult, new Object[] { new CoolPayResult(pair[0], "r") });
            assertEquals(pair[1], lastAnswer());
        }
        // Status 5 matches no case, so no message is sent. lastAnswer only flushes the looper, and
        // answers stays at the three earlier entries.
        callback.invoke(null, onResult, new Object[] { new CoolPayResult(5, "r") });
        lastAnswer();
        assertEquals(3, answers.size());
    }
}
