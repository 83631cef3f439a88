/*
 * Stand-in for the coolpad (yulong) pay SDK's result listener: one call with the pay's result.
 */
package com.yulong.paysdk;

import com.yulong.paysdk.beens.CoolPayResult;

public interface PayResultListener {

    void onResult(CoolPayResult result);
}
