package cn.uc.paysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.uc.paysdk.face.commons.SDKCallbackListener;

import stubs.StandIn;

/**
 * Stand-in for the uc pay SDK's entry point. registerEnvironment keeps the Application; pay checks
 * the order in the intent (a registered environment, app_name, attach_info as the order id,
 * product_name, an order_amount above 0) and answers onErrorResponse code 1 (left the payment)
 * unless stubs.StandIn.paid is set, then onSuccessful; a bad order onErrorResponse code 2.
 */
public class SDKCore {

    private static final int CODE_CANCEL = 1;
    private static final int CODE_BAD_ORDER = 2;

    private static Application application;

    public static void registerEnvironment(Application app) {
        System.out.println("[uc paysdk] registerEnvironment");
        application = app;
    }

    public static void pay(Activity activity, Intent intent, SDKCallbackListener listener) {
        String amount = intent.getStringExtra("order_amount");
        String orderId = intent.getStringExtra("attach_info");
        System.out.println("[uc paysdk] pay " + amount + " " + orderId);
        if (!isGoodOrder(intent, amount, orderId)) {
            listener.onErrorResponse(CODE_BAD_ORDER, "订单信息有误");
        } else if (StandIn.paid) {
            listener.onSuccessful(0, orderId);
        } else {
            listener.onErrorResponse(CODE_CANCEL, "用户取消支付");
        }
    }

    private static boolean isGoodOrder(Intent intent, String amount, String orderId) {
        if (application == null || isEmpty(intent.getStringExtra("app_name")) || isEmpty(orderId)
                || isEmpty(intent.getStringExtra("product_name"))) {
            return false;
        }
        try {
            return Double.parseDouble(amount) > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
