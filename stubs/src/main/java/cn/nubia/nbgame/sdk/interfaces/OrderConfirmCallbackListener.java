package cn.nubia.nbgame.sdk.interfaces;

import android.os.Bundle;

/**
 * Stand-in for the nubia single-game SDK's order-confirm listener: orderConfirm reports through it
 * each paid order that dealDone has not closed yet.
 */
public interface OrderConfirmCallbackListener {

    void onOrderConfirm(Bundle order);
}
