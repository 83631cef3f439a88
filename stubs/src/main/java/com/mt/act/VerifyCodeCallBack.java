package com.mt.act;

/**
 * Stand-in for the exchange-code service's callback.
 */
public interface VerifyCodeCallBack {

    void verifyResult(VerifyState state, Gift gift);
}
