/*
 * Placeholder IPayThird implementation for the anzhi channel: every lifecycle, pay, start and exit
 * hook does nothing, and both init and isInit report false. Because pay and exit never touch the
 * handler, a caller waiting on it for a success or failure message receives none. It is not in
 * ThirdPayFactory's array, so getThirdPay never returns it.
 */
package com.brimeza.anzhi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.info.ThirdPayInfo;
import com.brimeza.payInterface.IPayThird;

public class PayAnZhi implements IPayThird {

    private static final String PAY_TYPE = "anzhi";

    @Override
    public void applicationInit(Context context) {
    }

    @Override
    public String getPayType() {
        return PAY_TYPE;
    }

    @Override
    public boolean init(Context context, Handler handler) {
        // Always reports that initialisation did not take place.
        return false;
    }

    @Override
    public void pay(Activity activity, ThirdPayInfo myPayInfo, Handler handler) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRetart(Activity activity) {

    }

    @Override
    public void exit(Activity activity, Handler handler) {

    }

    @Override
    public void start(Activity activity, Handler handler) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public boolean isInit() {
        return false;
    }
}
