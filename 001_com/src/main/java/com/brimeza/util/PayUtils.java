/*
 * Builds ThirdPayInfo orders, either from the pay points in assets or from a caller's map. It
 * posts pay results to a Handler as success, fail or cancel messages carrying a text, and it tells
 * whether a channel SDK class can be loaded.
 */
package com.brimeza.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.info.ThirdPayInfo;
import com.util.Config;
import com.util.LogUtil;
import com.util.Tool;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class PayUtils {

    /**
     * The game's pay points in its assets: {"code": {"name", "desc", "price"}}.
     */
    public static final String PAY_POINTS_FILE = "pay_points.json";

    public static ThirdPayInfo getPayInfo(Activity activity, String payCode) {
        String json = Tool.getStringByAssets(activity, PAY_POINTS_FILE, Config.DEFAULT_CHARSET);
        // With no JSON or no code there is no order: callers get null, just as for an unknown
        // code.
        if (json == null || payCode == null) {
            return null;
        }
        try {
            JSONObject point = new JSONObject(json).optJSONObject(payCode);
            if (point == null) {
                LogUtil.e("没有计费点" + payCode);
                return null;
            }
            ThirdPayInfo info = new ThirdPayInfo();
            info.payCode = payCode;
            info.produceName = point.optString("name");
            info.produceDesc = point.optString("desc");
            // optString gives "" for an absent field, so an entry like {"1001":{"name":"Gold"}}
            // yields a price of "" rather than null.
            info.price = point.optString("price");
            // Each call makes a fresh random order id, so two buys of the same pay point get
            // different ids.
            info.orderId = newOrderId();
            return info;
        } catch (Exception e) {
            LogUtil.error(e.toString());
            return null;
        }
    }

    public static ThirdPayInfo getPayInfo(Activity activity, Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        ThirdPayInfo info = new ThirdPayInfo();
        info.payCode = map.get("payCode");
        info.price = map.get("price");
        info.produceName = map.get("produceName");
        info.produceDesc = map.get("produceDesc");
        info.cpParam = map.get("cpParam");
        // A caller's orderId is kept even when its value is null; only an absent key gets a
        // generated id.
        info.orderId = map.containsKey("orderId") ? map.get("orderId") : newOrderId();
        return info;
    }

    private static String newOrderId() {
        // A random UUID without its four dashes: 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * True when the channel SDK's class is on the class path.
     */
    public static boolean hasAddThirdSdk(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static void sendSuccessMessage(Handler handler, String msg) {
        sendMessage(handler, Config.PAY_SUCCESS, msg);
    }

    public static void sendFailMessage(Handler handler, String msg) {
        sendMessage(handler, Config.PAY_FAIL, msg);
    }

    public static void sendCancelMessage(Handler handler, String msg) {
        sendMessage(handler, Config.PAY_CANCLE, msg);
    }

    private static void sendMessage(Handler handler, int what, String msg) {
        // A null handler drops the message, which is how callbacks built with no handler end up
        // only logging.
        if (handler != null) {
            Message message = Message.obtain(handler, what, msg);
            handler.sendMessage(message);
        }
    }
}
