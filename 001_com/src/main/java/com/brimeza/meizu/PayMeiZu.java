/*
 * Bridges the IPayThird payment contract to an SDK reached by reflection. init loads the
 * MzGameCenterPlatform and MzPayListener classes, keeps them in fields and calls the SDK's static
 * init with the app id and key from MeiZuUtil; start and pay use the stored listener class, so
 * init must run first. pay builds the signed Bundle through MeiZuUtil.generatePayInfo and passes a
 * Proxy of the listener, backed by MeiZuPayCalllback, to singlePay.
 */
package com.brimeza.meizu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.info.ThirdPayInfo;
import com.brimeza.meizu.callback.MeiZuPayCalllback;
import com.brimeza.payInterface.IPayThird;
import com.brimeza.util.PayUtils;
import com.util.LogUtil;
import com.util.reflect.ReflectUtil;

import java.lang.reflect.Proxy;

public class PayMeiZu implements IPayThird{

    private static final String PAY_TYPE = "meizu";

    /**
     * Set only by init; start and pay use meiZuPayCallbackClass as a parameter type and as the
     * proxy interface.
     */
    private Class<?> meiZuPayCallbackClass = null;
    private Class<?> MzGameCenterPlatformClass = null;

    @Override
    public void applicationInit(Context context) {

    }

    @Override
    public void onRetart(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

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

    @Override
    public void onActivityResult(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void exit(Activity activity, Handler handler) {
        // Exit reports success to the handler at once, with no SDK call.
        PayUtils.sendSuccessMessage(handler,"魅族执行退出...");
    }

    @Override
    public String getPayType() {
        return PAY_TYPE;
    }

    @Override
    public boolean init(Context context, Handler mainUiHandle) {
        LogUtil.i("正在执行初始化...");
        // True only when the class lookups and the SDK init call return without throwing; the
        // outcome reaches the caller through this value alone, not the handler.
        boolean res = false;
        try {
            String appId = MeiZuUtil.getMeiZuAppId(context);
            String appKey = MeiZuUtil.getMeiZuAppKey(context);
            MzGameCenterPlatformClass = Class.forName("com.meizu.gamesdk.offline.core.MzGameCenterPlatform");
            meiZuPayCallbackClass = ReflectUtil.RefClass("com.meizu.gamesdk.model.callback.MzPayListener");
            ReflectUtil.invokeStaticMethod(MzGameCenterPlatformClass,"init",new Class<?>[]{Context.class,String.class,String.class},new Object[]{context,appId,appKey},null);
            LogUtil.i("初始化成功...");
            res = true;
        }catch (Exception e){
            LogUtil.e("初始化失败..." + e.getMessage());
        }
        return res;
    }

    @Override
    public boolean isInit() {
        // Checks only that the SDK class is present, via PayUtils and the class name; it does not
        // look at whether init ran.
        return PayUtils.hasAddThirdSdk("com.meizu.gamesdk.offline.core.MzGameCenterPlatform");
    }

    @Override
    public void start(Activity activity, Handler handler) {
        try {
            // Calls orderQueryConfirm with the activity and a null listener; a failure is logged
            // by its cause and the handler is not told.
            ReflectUtil.invokeStaticMethod("com.meizu.gamesdk.offline.core.MzGameCenterPlatform","orderQueryConfirm",null,new Class<?>[]{Activity.class,meiZuPayCallbackClass},activity,null);
            LogUtil.i("start 执行成功...");
        }catch (Exception e){
            LogUtil.error(String.valueOf(e.getCause()));
        }
    }

    @Override
    public void pay(Activity activity, ThirdPayInfo thirdPayInfo, Handler handler) {
        LogUtil.i("正在进行支付...");
        try {
            // A null Bundle, or an exception thrown during building or paying, is reported to the
            // handler as a failure.
            Bundle payInfo = MeiZuUtil.generatePayInfo(activity,thirdPayInfo);
            if(payInfo != null){
                LogUtil.i("构建的魅族支付信息为：" + payInfo.toString());
                // If init has not run, meiZuPayCallbackClass is null and Proxy.newProxyInstance
                // throws NullPointerException, which the catch below turns into a failure message.
                Object proxy = Proxy.newProxyInstance(activity.getClassLoader(),new Class[]{meiZuPayCallbackClass},new MeiZuPayCalllback(handler));
                ReflectUtil.invokeStaticMethod("com.meizu.gamesdk.offline.core.MzGameCenterPlatform","singlePay",null,
                        new Class<?>[]{Activity.class,Bundle.class,meiZuPayCallbackClass},activity,payInfo,proxy);
                LogUtil.i("支付执行成功...");
            }else{
                PayUtils.sendFailMessage(handler,"计费信息为空...");
            }
        }catch (Exception e){
            LogUtil.error(String.valueOf(e.getCause()));
            PayUtils.sendFailMessage(handler,"魅族支付调用出错...");
        }
    }
}
