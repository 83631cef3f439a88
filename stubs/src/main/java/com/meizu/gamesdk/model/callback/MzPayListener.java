package com.meizu.gamesdk.model.callback;

import android.os.Bundle;

/**
 * Stand-in for the meizu game SDK's pay listener: a result code (0 paid, 2 cancelled, 5 the order
 * failed its check), the order's Bundle (with "orderId") and a message.
 */
public interface MzPayListener {

    void onPayResult(int code, Bundle info, String message);
}
