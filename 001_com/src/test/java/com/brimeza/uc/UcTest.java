package com.brimeza.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ChannelTestBase;
import com.brimeza.uc.callback.UcCallback;
import com.brimeza.uc.callback.UcExitCallback;
import com.brimeza.uc.callback.UcSdkPayInitCallbackListener;
import com.util.Config;

import org.junit.Test;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.face.commons.SDKCallbackListener;

/**
 * Tests PayUc and three UC callbacks. Paying before any start answers PAY_FAIL. The full flow
 * initialises with the Application rather than the Activity. The callback table drives each
 * handler with a method of the UC listener interfaces and checks the answer for each code.
 */
public class UcTest extends ChannelTestBase {

    @Test
    public void payBeforeStartFails() {
        new PayUc().pay(activity, payInfo("2", "2.00", "体力"), handler);
        assertEquals(Config.PAY_FAIL, lastAnswer());
    }

    @Test
    public void initStartPayExit() {
        meta("uc_app_id", "2002");
        meta("uc_app_key", "key");
        PayUc pay = new PayUc();
        // init receives activity.getApplication() here, while the other channel tests pass the
        // activity itself.
        assertTrue(pay.init(activity.getApplication(), handler));
        pay.start(activity, null);
        assertPaidThenUnpaid(pay, "2", "2.00", "体力", Config.PAY_CANCLE);
        pay.exit(activity, handler);
        assertEquals(Config.PAY_SUCCESS, lastAnswer());
    }

    @Test
    public void callbackCodes() throws Throwable {
        // All three methods take (int, String), so check can build the same argument array for
        // each of them.
        Method callback = UCCallbackListener.class.getMethod("callback", int.class, String.class);
        Method ok = SDKCallbackListener.class.getMethod("onSuccessful", int.class, String.class);
        Method error = SDKCallbackListener.class.getMethod("onErrorResponse", int.class, String.class);
        // UcCallback maps 0 to success and -1 to failure. UcExitCallback maps 0 to PAY_SUCCESS and
        // 1 to PAY_CANCLE. The pay-init listener answers success through onSuccessful, while
        // onErrorResponse splits on its code: 1 gives cancel and 2 gives fail.
        check(new UcCallback(handler), callback, 0, Config.PAY_SUCCESS);
        check(new UcCallback(handler), callback, -1, Config.PAY_FAIL);
        check(new UcExitCallback(handler), callback, 0, Config.PAY_SUCCESS);
        check(new UcExitCallback(handler), callback, 1, Config.PAY_CANCLE);
        check(new UcSdkPayInitCallbackListener(handler), ok, 0, Config.PAY_SUCCESS);
        check(new UcSdkPayInitCallbackListener(handler), error, 1, Config.PAY_CANCLE);
        check(new UcSdkPayInitCallbackListener(handler), error, 2, Config.PAY_FAIL);
    }

    /**
     * Sends one call with arguments {code, "m"} to the handler and asserts the latest answer. The
     * message carries the method name and code, so a failure identifies its row.
     */
    private void check(InvocationHandler h, Method m, int code, int what) throws Throwable {
        h.invoke(null, m, new Object[]{code, "m"});
        assertEquals(m.getName() + " " + code, what, lastAnswer());
    }
}
