package cn.nubia.nbgame.sdk.interfaces;

import android.os.Bundle;

/**
 * Stand-in for the nubia single-game SDK's pay listener: onPayResult gives the result code
 * (0 = paid, 10001 = the player cancelled, 10006 = a bad order), a message and the order; onSmsPay
 * tells that the order goes the SMS route.
 */
public interface PayCallbackListener {

    void onPayResult(int code, String message, Bundle order);

    void onSmsPay(Bundle order);
}
