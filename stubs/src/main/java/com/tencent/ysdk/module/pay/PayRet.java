package com.tencent.ysdk.module.pay;

/**
 * Stand-in for the Tencent YSDK's pay result: ret 0 when the request was taken, 1 when refused;
 * payState 0 paid, 1 cancelled, 2 failed; msg says why.
 */
public class PayRet {

    public int ret;
    public int payState;
    public String msg;

    public PayRet(int ret, int payState, String msg) {
        this.ret = ret;
        this.payState = payState;
        this.msg = msg;
    }
}
