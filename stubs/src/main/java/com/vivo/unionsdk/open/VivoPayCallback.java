package com.vivo.unionsdk.open;

/**
 * Stand-in for the vivo union SDK's pay listener: the one call that PayVivo's
 * VivoSinglePayResultListener reads (order number, success flag, message).
 */
public interface VivoPayCallback {

    void onVivoPayResult(String transNo, boolean success, String message);
}
