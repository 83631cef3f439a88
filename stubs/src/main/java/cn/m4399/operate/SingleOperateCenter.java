package cn.m4399.operate;

import android.app.Activity;
import android.content.Context;

import cn.m4399.recharge.RechargeOrder;

import stubs.StandIn;

/**
 * Stand-in for the 4399 single-game SDK's entry point. init keeps the recharge listener; recharge
 * checks the order, reports onRechargeFinished, then the order's state through notifyDeliverGoods:
 * normal only when stubs.StandIn.paid is set and the order is good, so an unpaid or bad order is
 * not to be delivered.
 */
public class SingleOperateCenter {

    /** The game's answers: a recharge's end, then whether to deliver the goods of its order. */
    public interface SingleRechargeListener {

        void onRechargeFinished(boolean success, String orderNumber);

        boolean notifyDeliverGoods(boolean shouldDeliver, RechargeOrder order);
    }

    private static final SingleOperateCenter INSTANCE = new SingleOperateCenter();

    private SingleRechargeListener listener;

    private SingleOperateCenter() {
    }

    public static SingleOperateCenter getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, SingleRechargeListener listener) {
        System.out.println("[4399 sdk] init");
        this.listener = listener;
    }

    public void recharge(Context context, String je, String goods) {
        System.out.println("[4399 sdk] recharge " + je + " " + goods);
        if (listener == null) {
            throw new IllegalStateException("recharge before init");
        }
        boolean good = positive(je) && goods != null && !goods.isEmpty();
        boolean paid = good && StandIn.paid;
        String orderNumber = "4399-" + System.currentTimeMillis();
        System.out.println("[4399 sdk] " + orderNumber + (paid ? " paid" : good ? " unpaid" : " bad order"));
        listener.onRechargeFinished(paid, orderNumber);
        listener.notifyDeliverGoods(paid, new RechargeOrder(je, goods));
    }

    public void destroy() {
        System.out.println("[4399 sdk] destroy");
        listener = null;
    }

    private static boolean positive(String amount) {
        try {
            return Double.parseDouble(amount) > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
