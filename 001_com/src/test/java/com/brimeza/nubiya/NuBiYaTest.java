package com.brimeza.nubiya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.ChannelTestBase;
import com.brimeza.nubiya.callback.NuBiYaPayCallbackListener;
import com.util.Config;

import org.junit.Test;

import cn.nubia.nbgame.sdk.interfaces.PayCallbackListener;

/**
 * Checks PayNuBiYa's init, start, pay and exit flow, where an instance without init answers
 * PAY_FAIL to pay. It also checks the full map from nubia pay result codes to answers, driving
 * NuBiYaPayCallbackListener by reflection on PayCallbackListener.onPayResult.
 */
public class NuBiYaTest extends ChannelTestBase {

    @Test
    public void initStartPayExit() {
        meta("nubiya_appid", "1001");
        meta("nubiya_appkey", "key");
        meta("nubiya_app_key_secret", "secret");
        PayNuBiYa pay = new PayNuBiYa();
        assertTrue(pay.init(activity, handler));
        pay.start(activity, null);
        assertPaidThenUnpaid(pay, "1", "6.00", "金币", Config.PAY_CANCLE);
        pay.exit(activity, handler);
        assertEquals(Config.PAY_SUCCESS, lastAnswer());
        new PayNuBiYa().pay(activity, payInfo("1", "6.00", "金币"), handler);
        assertEquals(Config.PAY_FAIL, lastAnswer());
    }

    @Test
    public void payCodes() throws Throwable {
        NuBiYaPayCallbackListener listener = new NuBiYaPayCallbackListener(activity, handler);
        // Code 0 is the only one mapped to PAY_SUCCESS and 10001 the only one mapped to
        // PAY_CANCLE. Codes 10002 through 10008, -1 and an unlisted 42 all give PAY_FAIL, so
        // values outside the known range are covered as well.
        int[][] codes = {{0, Config.PAY_SUCCESS}, {10001, Config.PAY_CANCLE}, {10002, Config.PAY_FAIL},
                {10003, Config.PAY_FAIL}, {10004, Config.PAY_FAIL}, {10005, Config.PAY_FAIL}, {10006, Config.PAY_FAIL},
                {10007, Config.PAY_FAIL}, {10008, Config.PAY_FAIL}, {-1, Config.PAY_FAIL}, {42, Config.PAY_FAIL}};
        for (int[] c : codes) {
            listener.invoke(null, PayCallbackListener.class.getMethod("onPayResult", int.class, String.class,
                    Bundle.class), new Object[]{c[0], "m", new Bundle()});
            // The assertion message names the code, so a failing run shows which row broke.
            assertEquals("code " + c[0], c[1], lastAnswer());
        }
    }
}
