package com.huawei.gameservice.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.huawei.gameservice.sdk.api.GameEventHandler;
import com.huawei.gameservice.sdk.api.UserResult;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import stubs.HuaweiSyncServer;
import stubs.StandIn;

/**
 * Stand-in for the huawei game service SDK's entry point. init, checkUpdate and login answer
 * success on the main looper; a login with authType 1 is authorised, its gameAuthSign signed with
 * the sample key (HuaweiSyncServer.sign). startPay checks the order (amount "N.NN" above 0,
 * product name, order id, and the sign: the sync server's sign of the order's sign data) and
 * answers unpaid (a failure) unless StandIn.paid is set.
 */
public class GameServiceSDK {

    private static final int REQ_INIT = 0;
    private static final int REQ_LOGIN = 1;
    private static final int REQ_UPDATE = 2;
    private static final int REQ_PAY = 3;

    private static String appId;

    public static void init(Activity activity, String appId, String payId, String provider,
            GameEventHandler handler) {
        StandIn.say("huawei init " + appId + " " + payId);
        GameServiceSDK.appId = appId;
        answer(handler, 0, REQ_INIT, null);
    }

    public static void login(Activity activity, GameEventHandler handler, int authType) {
        StandIn.say("huawei login " + authType);
        UserResult user = new UserResult();
        user.playerId = "900086001";
        user.isChange = 0;
        user.isAuth = authType == 1 ? 1 : 0;
        if (authType == 1) {
            user.ts = String.valueOf(System.currentTimeMillis());
            user.gameAuthSign = HuaweiSyncServer.sign(appId + user.ts + user.playerId);
        }
        answer(handler, 0, REQ_LOGIN, user);
    }

    public static void checkUpdate(Activity activity, GameEventHandler handler) {
        StandIn.say("huawei checkUpdate");
        answer(handler, 0, REQ_UPDATE, null);
    }

    public static void startPay(Activity activity, Map<String, Object> payInfo, GameEventHandler handler) {
        Object amount = payInfo.get("amount");
        StandIn.say("huawei startPay " + amount + " " + payInfo.get("productName") + " order " + payInfo.get("requestId"));
        Map<String, String> result = new HashMap<String, String>();
        if (!(amount instanceof String && ((String) amount).matches("\\d+\\.\\d{2}")
                && new BigDecimal((String) amount).signum() > 0 && filled(payInfo.get("productName"))
                && filled(payInfo.get("requestId")) && signOk(payInfo))) {
            result.put("returnCode", "30005");
            result.put("errMsg", "bad order");
        } else if (StandIn.paid) {
            result.put("returnCode", "0");
            result.put("errMsg", "paid");
        } else {
            result.put("returnCode", "30000");
            result.put("errMsg", "unpaid");
        }
        answer(handler, Integer.parseInt(result.get("returnCode")), REQ_PAY, result);
    }

    public static void showFloatWindow(Activity activity) {
        StandIn.say("huawei showFloatWindow");
    }

    public static void hideFloatWindow(Activity activity) {
        StandIn.say("huawei hideFloatWindow");
    }

    public static void destroy(Activity activity) {
        StandIn.say("huawei destroy");
    }

    private static boolean filled(Object value) {
        return value instanceof String && !((String) value).isEmpty();
    }

    /** The sign data: the signed keys sorted, key=value joined by '&'. */
    private static boolean signOk(Map<String, Object> payInfo) {
        Map<String, Object> signed = new TreeMap<String, Object>();
        for (String key : new String[] {"amount", "applicationID", "productDesc", "productName", "requestId", "userID"}) {
            if (payInfo.get(key) != null) {
                signed.put(key, payInfo.get(key));
            }
        }
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, Object> entry : signed.entrySet()) {
            content.append(content.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return HuaweiSyncServer.sign(content.toString()).equals(payInfo.get("sign"));
    }

    private static void answer(final GameEventHandler handler, final int retCode, final int reqType, final Object result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onResult(retCode, reqType, result);
            }
        });
    }
}
