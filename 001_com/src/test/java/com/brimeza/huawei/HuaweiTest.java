/*
 * Tests Huawei payments against a local HTTP sync server started on a free port, whose URL is put
 * in meta-data along with its public key. Because pay reaches that server on another thread, the
 * pay helper polls the looper until a new answer arrives. The tests also check the order
 * validation texts and the RSA signing round trip.
 */
package com.brimeza.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ChannelTestBase;
import com.info.ThirdPayInfo;
import com.sun.net.httpserver.HttpServer;
import com.util.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import stubs.HuaweiSyncServer;
import stubs.StandIn;

public class HuaweiTest extends ChannelTestBase {

    private final PayHuaWei pay = new PayHuaWei();
    private HttpServer server;

    @Before
    public void startSyncServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from the server address.
        server = HuaweiSyncServer.start(0);
        meta(Config.GET_THIRD_DATA, "http://127.0.0.1:" + server.getAddress().getPort() + "/multi/huaweisync");
        meta("huawei_public_key", HuaweiSyncServer.PUBLIC_KEY);
        // init and start run here, so their answer is already queued when a test begins.
        pay.init(activity, handler);
        pay.start(activity, handler);
    }

    @After
    public void stopSyncServer() {
        server.stop(0);
    }

    /** Pays and waits for the answer (the sync server is asked on a thread of its own). */
    private Object pay(ThirdPayInfo info) throws Exception {
        // Earlier answers are flushed first so that before counts them, and only a new answer ends
        // the wait.
        shadowOf(Looper.getMainLooper()).idle();
        int before = answers.size();
        pay.pay(activity, info, handler);
        // The loop waits at most 250 × 20 ms, which is 5 seconds, before lastAnswer is called.
        for (int i = 0; i < 250 && answers.size() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return lastAnswer() + " " + answers.get(answers.size() - 1).obj;
    }

    @Test
    public void logsInPaysAndExits() throws Exception {
        // This first answer comes from init and start in the setup.
        assertEquals(Config.PAY_SUCCESS, lastAnswer());
        assertTrue(pay(payInfo("1", "6.00", "金币")).toString().startsWith(Config.PAY_FAIL + " 华为支付失败"));
        StandIn.paid = true;
        assertEquals(Config.PAY_SUCCESS + " 华为支付成功...", pay(payInfo("1", "6.00", "金币")));
        pay.onResume(activity);
        pay.onPause(activity);
        assertTrue(StandIn.calls.containsAll(java.util.Arrays.asList("huawei showFloatWindow", "huawei hideFloatWindow")));
        pay.exit(activity, handler);
        assertEquals(Config.PAY_SUCCESS, lastAnswer());
    }

    @Test
    public void refusesBadOrders() throws Exception {
        StandIn.paid = true;
        // Each row holds a price, a name, a description and the expected failure text. "6" fails
        // the two-decimal rule, and "0.00" passes the field checks but fails at the signature
        // step.
        String[][] cases = {
                {"6", "金币", "购买金币", "输入价格非法，价格必须要保留到小数点后2位"},
                {"6.00", "", "购买金币", "商品名称为空"},
                {"6.00", "金/币", "购买金币", "商品名称包含非法字符"},
                {"6.00", "金币", "", "商品描述不能为空...."},
                {"6.00", "金币", "购买<金币>", "商品描述不能输入非法字符..."},
                {"0.00", "金币", "购买金币", "签名信息获取失败..."}};
        for (String[] c : cases) {
            ThirdPayInfo info = payInfo("1", c[0], c[1]);
            // The description is overwritten because payInfo always sets it to "购买" plus the name.
            info.produceDesc = c[2];
            assertEquals(Config.PAY_FAIL + " " + c[3], pay(info));
        }
    }

    @Test
    public void gameSignChecksWithTheMatchingKey() throws Exception {
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // These are static fields, so the new keys stay set for any later code in the same JVM.
        HuaweiParam.HUAWEI_SDK_PRIVATE_KEY = Base64Util.encode(pair.getPrivate().getEncoded());
        HuaweiParam.HUAWEI_SDK_PUBLIC_KEY = Base64Util.encode(pair.getPublic().getEncoded());
        String sign = HuaweiTool.createGameSign("10086123" + "1700000000" + "900086001");
        assertTrue(HuaweiTool.checkSign("10086123" + "1700000000" + "900086001", sign));
        // Changing only the last digit of the signed text must make the check fail.
        assertFalse(HuaweiTool.checkSign("10086123" + "1700000000" + "900086002", sign));
    }
}
