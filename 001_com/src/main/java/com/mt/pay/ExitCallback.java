/*
 * MtPay.exit confirms on PAY_SUCCESS and cancels on any other answer.
 */
package com.mt.pay;

public interface ExitCallback {

    public void onConfirmExit();

    public void onCancelExit();
}
