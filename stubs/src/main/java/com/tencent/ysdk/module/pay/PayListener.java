package com.tencent.ysdk.module.pay;

/**
 * Stand-in for the Tencent YSDK's pay listener: one call with the pay's result.
 */
public interface PayListener {

    void OnPayNotify(PayRet ret);
}
