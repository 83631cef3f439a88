/*
 * Adapts the YSDK payment channel to IPayThird purely through reflection, so nothing here compiles
 * against that SDK. start loads YSDKApi into a field, forwards onCreate and the launch intent, and
 * then logs in as a guest. pay reuses that field, so start must run first. Payment results reach
 * the caller's Handler through a dynamic PayListener proxy backed by YsdkPayCallback.
 */
package com.brimeza.ysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.info.ThirdPayInfo;
import com.brimeza.payInterface.IPayThird;
import com.brimeza.ysdk.callback.YsdkPayCallback;
import com.brimeza.util.PayUtils;
import com.util.LogUtil;
import com.util.reflect.ReflectUtil;

import java.lang.reflect.Proxy;

public class PayYSDk implements IPayThird {

    private static final String PAY_TYPE = "ysdk";
    /**
     * Set by start and read by pay. It stays null until start loads the class.
     */
    Class<?> YSDKApiClass = null;

    @Override
    public String getPayType() {
        return PAY_TYPE;
    }

    @Override
    public void applicationInit(Context context) {

    }

    @Override
    public boolean init(Context context, Handler handler) {
        return true;
    }

    @Override
    public boolean isInit() {
        return PayUtils.hasAddThirdSdk("com.tencent.ysdk.api.YSDKApi");
    }

    @Override
    public void start(Activity activity, Handler handler) {
        try{
            YSDKApiClass = ReflectUtil.RefClass("com.tencent.ysdk.api.YSDKApi");
            ReflectUtil.invokeStaticMethod(YSDKApiClass,"onCreate",new Class<?>[]{Activity.class},new Object[]{activity},null);
            ReflectUtil.invokeStaticMethod(YSDKApiClass,"handleIntent",new Class<?>[]{Intent.class},new Object[]{activity.getIntent()},null);

            Class<?> ePlatformClass = ReflectUtil.RefClass("com.tencent.ysdk.framework.common.ePlatform");
            // Looks up the Guest constant by name. Enum.valueOf throws IllegalArgumentException if
            // the loaded enum has no such constant, and the catch below absorbs it so that only a
            // log line remains.
            Enum PlatExtendEnum = Enum.valueOf((Class<Enum>) ePlatformClass, "Guest");
          ReflectUtil.invokeStaticMethod(YSDKApiClass,"login",new Class<?>[]{ePlatformClass},new Object[]{  PlatExtendEnum},null) ;
        }catch (Exception e ){
            LogUtil.error(String.valueOf(e.getMessage()));
        }
    }
    @Override
    public void exit(Activity activity, Handler handler) {
        PayUtils.sendSuccessMessage(handler, "应用宝执行退出...");
    }

    @Override
    public void onActivityResult(Activity activity) {

    }


    @Override
    public void pay(Activity activity, final ThirdPayInfo thirdPayInfo, Handler handler) {
        try{
            // Reads the flag field of UserLoginRet through ReflectUtil.getField. Only 0 lets
            // payment proceed, and any other value sends the login failure message. Unboxing a
            // null result throws NullPointerException, which lands in the catch and sends the
            // payment-call error instead.
            int isLogin = (int) ReflectUtil.getField(null,"com.tencent.ysdk.module.user.UserLoginRet",new Class<?>[]{},new Object[]{},"flag",false,-1);
            if(isLogin!=0)  PayUtils.sendFailMessage(handler, "登录失败，请重新登录...");
            else {
                Class<?> listenerClass = ReflectUtil.RefClass("com.tencent.ysdk.module.pay.PayListener");
                // The proxy implements the SDK's PayListener interface without compiling against
                // it. Every listener call is routed to YsdkPayCallback, which reports through the
                // handler.
                Object listener = Proxy.newProxyInstance(activity.getClassLoader(), new Class<?>[]{listenerClass}, new YsdkPayCallback(handler));
                // The parameter type list must match the SDK's recharge signature exactly, or the
                // lookup fails and the catch sends the failure message. Price and orderId come
                // straight from thirdPayInfo.
                ReflectUtil.invokeStaticMethod(YSDKApiClass, "recharge",
                        new Class<?>[]{String.class, String.class, boolean.class, byte[].class, String.class, listenerClass},
                        new Object[]{"1", thirdPayInfo.price, false, null, thirdPayInfo.orderId, listener}, null);
            }
        }catch (Exception e){
            LogUtil.error(String.valueOf(e.getMessage()));
            PayUtils.sendFailMessage(handler, "应用宝支付调用出错...");
        }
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
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }
}
