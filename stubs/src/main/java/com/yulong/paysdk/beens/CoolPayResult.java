/*
 * Stand-in for the coolpad (yulong) pay SDK's pay result: a status (0 success, -1 fail,
 * -2 cancel) and its text.
 */
package com.yulong.paysdk.beens;

public class CoolPayResult {

    private final int resultStatus;
    private final String result;

    public CoolPayResult(int resultStatus, String result) {
        this.resultStatus = resultStatus;
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    public int getResultStatus() {
        return resultStatus;
    }
}
