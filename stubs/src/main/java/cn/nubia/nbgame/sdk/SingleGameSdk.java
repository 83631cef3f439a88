package cn.nubia.nbgame.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.nubia.nbgame.sdk.entities.AppInfo;
import cn.nubia.nbgame.sdk.interfaces.OrderConfirmCallbackListener;
import cn.nubia.nbgame.sdk.interfaces.PayCallbackListener;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.StandIn;

/**
 * Stand-in for the nubia single-game SDK's entry point. initSdk keeps the AppInfo; doSign signs
 * an order's fields with the key secret (null without one); doPay checks the order (the app id of
 * initSdk, an order id, a product name, an amount above 0, a signature) and answers onPayResult
 * 10001 (cancelled) unless stubs.StandIn.paid is set, then 0, a bad order 10006. A paid order
 * stays open until dealDone closes it; orderConfirm reports the open ones.
 */
public class SingleGameSdk {

    private static final int CODE_PAID = 0;
    private static final int CODE_CANCEL = 10001;
    private static final int CODE_BAD_ORDER = 10006;

    private static AppInfo appInfo;
    private static final Map<String, Bundle> openOrders = new LinkedHashMap<>();

    public static void initSdk(Context context, AppInfo info) {
        System.out.println("[nubia sdk] initSdk " + info.getAppId());
        appInfo = info;
    }

    public static String doSign(Bundle order, String secret) throws Exception {
        if (secret == null || secret.isEmpty()) {
            return null;
        }
        List<String> keys = new ArrayList<>(order.keySet());
        Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            text.append(key).append('=').append(order.get(key)).append('&');
        }
        text.append(secret);
        StringBuilder sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
            sign.append(String.format("%02x", b));
        }
        return sign.toString();
    }

    public static void doPay(Activity activity, Bundle order, PayCallbackListener listener) {
        System.out.println("[nubia sdk] doPay " + order.getString("amount") + " " + order.getString("product_name"));
        if (!isGoodOrder(order)) {
            listener.onPayResult(CODE_BAD_ORDER, "订单信息有误", order);
            return;
        }
        if (order.getBoolean("sms_pay_enabled")) {
            listener.onSmsPay(order);
        }
        if (StandIn.paid) {
            openOrders.put(order.getString("cp_order_id"), order);
            listener.onPayResult(CODE_PAID, "支付成功", order);
        } else {
            listener.onPayResult(CODE_CANCEL, "用户取消支付", order);
        }
    }

    public static void orderConfirm(Context context, OrderConfirmCallbackListener listener) {
        System.out.println("[nubia sdk] orderConfirm " + openOrders.size());
        for (Bundle order : new ArrayList<>(openOrders.values())) {
            listener.onOrderConfirm(order);
        }
    }

    public static void dealDone(Context context, String orderId) {
        System.out.println("[nubia sdk] dealDone " + orderId);
        openOrders.remove(orderId);
    }

    private static boolean isGoodOrder(Bundle order) {
        if (appInfo == null || isEmpty(order.getString("app_id")) || !order.getString("app_id").equals(appInfo.getAppId())
                || isEmpty(order.getString("cp_order_id")) || isEmpty(order.getString("product_name"))
                || isEmpty(order.getString("cp_order_sign"))) {
            return false;
        }
        try {
            return Double.parseDouble(order.getString("amount")) > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
