package com.brimeza.meizu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.ChannelTestBase;
import com.brimeza.meizu.callback.MeiZuPayCalllback;
import com.meizu.gamesdk.model.callback.MzPayListener;
import com.util.Config;

import org.junit.Test;

import java.lang.reflect.Method;

/**
 * Checks PayMeiZu's life cycle with all four meizu settings filled. A new, uninitialised instance
 * answers PAY_FAIL to pay. A table of result codes is then sent straight to MeiZuPayCalllback
 * through its invoke method.
 */
public class MeiZuTest extends ChannelTestBase {

    @Test
    public void initPayExit() {
        for (String key : new String[]{"meizu_app_id", "meizu_app_key", "meizu_app_secret", "meizu_cp_info"}) {
            meta(key, "sample");
        }
        PayMeiZu meizu = new PayMeiZu();
        assertTrue(meizu.init(activity, handler));
        meizu.start(activity, null);
        assertPaidThenUnpaid(meizu, "3", "10.00", "钻石礼包", Config.PAY_CANCLE);
        meizu.exit(activity, handler);
        assertEquals(Config.PAY_SUCCESS, lastAnswer());
        new PayMeiZu().pay(activity, payInfo("3", "10.00", "钻石礼包"), handler);
        assertEquals(Config.PAY_FAIL, lastAnswer());
    }

    @Test
    public void otherResultCodes() throws Throwable {
        MeiZuPayCalllback callback = new MeiZuPayCalllback(handler);
        // Taking getMethods()[0] relies on MzPayListener declaring a single public method, because
        // Java fixes no order for the array getMethods returns.
        Method onPayResult = MzPayListener.class.getMethods()[0];
        // Each row is {result code, expected answer}: -1 maps to PAY_SUCCESS, while 6, 5 and 9
        // each map to PAY_FAIL.
        int[][] codeToWhat = {{-1, Config.PAY_SUCCESS}, {6, Config.PAY_FAIL}, {5, Config.PAY_FAIL}, {9, Config.PAY_FAIL}};
        for (int[] c : codeToWhat) {
            // The arguments follow the listener method's order: code, an empty Bundle, then a
            // message.
            callback.invoke(null, onPayResult, new Object[]{c[0], new Bundle(), "msg"});
            assertEquals(c[1], lastAnswer());
        }
    }
}
