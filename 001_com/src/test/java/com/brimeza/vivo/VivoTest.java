package com.brimeza.vivo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ChannelTestBase;
import com.brimeza.vivo.callback.MyVivoExitCallback;
import com.info.ThirdPayInfo;
import com.util.Config;
import com.vivo.unionsdk.open.VivoExitCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.StandIn;
import stubs.VivoOrderServer;

/**
 * Runs PayVivo against a local VivoOrderServer built with the sample sign key. Before each test,
 * setUp starts the server with port 0, points vivo_order_url at the URL built from what start
 * returns, and fills the app, sign and store ids. It also makes AsyncTask work run inline, then
 * inits and starts the channel. After each test, stopServer shuts the server down.
 */
public class VivoTest extends ChannelTestBase {

    /**
     * JUnit makes a new test instance per test, so each test gets its own server and PayVivo.
     */
    private final VivoOrderServer server = new VivoOrderServer(VivoOrderServer.SAMPLE_SIGN_KEY);
    private final PayVivo vivo = new PayVivo();

    @Before
    public void setUp() throws Exception {
        meta("vivo_order_url", VivoOrderServer.url(server.start(0)));
        meta("APP_ID", "100000001");
        meta("SIGN_KEY", VivoOrderServer.SAMPLE_SIGN_KEY);
        meta("STORE_ID", "20000001");
        // InitialPayTask's order request runs inline; its onPostExecute still goes through the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        vivo.init(activity, handler);
        vivo.start(activity, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Makes one pay for product 1 at 6.00 and returns the answer recorded last.
     */
    private int pay() {
        vivo.pay(activity, payInfo("1", "6.00", "金币"), handler);
        return lastAnswer();
    }

    @Test
    public void pay_signedOrder_paidOrNot() {
        StandIn.paid = true;
        assertEquals(Config.PAY_SUCCESS, pay());
        StandIn.paid = false;
        assertEquals(Config.PAY_FAIL, pay());
    }

    @Test
    public void pay_badSignature_refusedByOrderServer() {
        StandIn.paid = true;
        // SIGN_KEY is replaced after setUp by a key unlike the server's SAMPLE_SIGN_KEY. The order
        // request is refused, so the answer is PAY_FAIL with the order-error text as its obj, even
        // though paid is true.
        meta("SIGN_KEY", "not_the_server_key");
        assertEquals(Config.PAY_FAIL, pay());
        assertEquals("获取订单错误...", answers.get(answers.size() - 1).obj);
    }

    @Test
    public void pay_wholeYuanAmountStaysAndOfflineFails() {
        ThirdPayInfo info = payInfo("1", "20", "金币");
        // makeRequestVivoData gives the price with two decimals in its second pair ("20" becomes
        // "20.00"). info.price still reads "20" afterwards.
        assertEquals("20.00", UtilVivo.makeRequestVivoData(activity, info)[1].getValue());
        assertEquals("20", info.price);
        StandIn.paid = true;
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(Config.PAY_FAIL, pay());
    }

    @Test
    public void exit_confirms_andCancelMaps() throws Throwable {
        vivo.exit(activity, handler);
        assertEquals(Config.PAY_SUCCESS, lastAnswer());
        // onExitCancel takes no arguments, hence the null array, and it maps to PAY_CANCLE.
        new MyVivoExitCallback(handler).invoke(null, VivoExitCallback.class.getMethod("onExitCancel"), null);
        assertEquals(Config.PAY_CANCLE, lastAnswer());
    }
}
