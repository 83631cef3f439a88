/*
 * Bridges the shared IPayThird payment contract to an SDK reached only through reflection. init
 * looks up the MTSingleSDK class and its getInstance singleton and keeps both in fields; start and
 * pay then call methods on that stored instance, so init must succeed before either. Each SDK
 * listener is a java.lang.reflect.Proxy backed by InitMeiTuCallback or PayMeiTuCallback, which
 * turn SDK results into messages on the caller's Handler.
 */
package com.brimeza.meitu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.info.ThirdPayInfo;
import com.brimeza.meitu.callback.InitMeiTuCallback;
import com.brimeza.meitu.callback.PayMeiTuCallback;
import com.brimeza.payInterface.IPayThird;
import com.brimeza.util.PayUtils;
import com.util.LogUtil;
import com.util.reflect.ReflectUtil;

import java.lang.reflect.Proxy;

public class PayMeiTu implements IPayThird {
    private static final String PAY_TYPE = "meitu";
    /**
     * Both are written by init and read by start and pay; they stay null until init has run.
     */
    Class<?> MtSingleSdkClass = null;
    Object MtSingleSdkObject = null;

    @Override
    public String getPayType() {
        return PAY_TYPE;
    }

    @Override
    public boolean init(Context context, Handler handler) {
        // True once both lookups return without throwing; any exception is logged by its cause and
        // leaves the result false.
        boolean res = false;
        try {
            MtSingleSdkClass = ReflectUtil.RefClass("com.mice.mtsdk_library.MTSingleSDK");
            MtSingleSdkObject = ReflectUtil.invokeStaticMethod(MtSingleSdkClass,"getInstance",new Class<?>[]{},new Object[]{},null);
            res = true;
        }catch (Exception e){
            LogUtil.error(String.valueOf(e.getCause()));
        }
        return res;
    }

    @Override
    public boolean isInit() {
        // Checks for the SDK class by name through PayUtils, not the fields set by init, so it can
        // report true before init has run.
        return PayUtils.hasAddThirdSdk("com.mice.mtsdk_library.MTSingleSDK");
    }

    @Override
    public void start(Activity activity, Handler handler) {
        // Failures here are only logged; the handler hears about initialization only through
        // InitMeiTuCallback once the SDK calls back.
        try {
            String appid = MeiTuUtil.getMeiTuAppId(activity);
            String appKey = MeiTuUtil.getMeiTuAppKey(activity);
            int screenType = MeiTuUtil.getMeiTuScreenType(activity);
            // The SDK's listener type is only known at run time, so a dynamic proxy implements it;
            // every call the SDK makes on it reaches InitMeiTuCallback.invoke with the handler
            // captured here.
            Class<?> initListener = ReflectUtil.RefClass("com.mice.mtsdk_library.BaseFunctionListener.initListener");
            Object proxy = Proxy.newProxyInstance(activity.getClassLoader(),new Class[]{initListener},new InitMeiTuCallback(handler));
            ReflectUtil.invokeObjectMethod(MtSingleSdkClass,MtSingleSdkObject,"init",new Class[]{Activity.class,String.class,String.class,int.class,initListener},new Object[]{activity,appid,appKey,screenType,proxy},null);
        }catch (Exception e){
            LogUtil.error(String.valueOf(e.getCause()));
        }
    }

    @Override
    public void pay(Activity activity, ThirdPayInfo thirdPayInfo, Handler handler) {
        try{
            Class<?> payInfoClass = ReflectUtil.RefClass("com.mice.mtsdk_library.entity.PayInfo");
            Object payInfo = ReflectUtil.newInstance(payInfoClass);
            String appid = MeiTuUtil.getMeiTuAppId(activity);
            // Without the SDK's PayInfo, or when a step below throws, the handler gets a failure.
            if(payInfo != null){
                //价格
                ReflectUtil.invokeObjectMethod(payInfoClass,payInfo,"setAmount",new Class[]{String.class},new Object[]{thirdPayInfo.price},null);
                ReflectUtil.invokeObjectMethod(payInfoClass,payInfo,"setAppId",new Class[]{String.class},new Object[]{appid},null);
                //订单
                ReflectUtil.invokeObjectMethod(payInfoClass,payInfo,"setCpOrderId",new Class[]{String.class},new Object[]{thirdPayInfo.orderId},null);
                // The extend field and the server id are fixed values sent on every order,
                // whatever thirdPayInfo holds.
                ReflectUtil.invokeObjectMethod(payInfoClass,payInfo,"setExtrend",new Class[]{String.class},new Object[]{"xxx"},null);
                //服务器id
                ReflectUtil.invokeObjectMethod(payInfoClass,payInfo,"setCpServerId",new Class[]{String.class},new Object[]{"1"},null);
                //设置支付回调
                Class<?> initListener = ReflectUtil.RefClass("com.mice.mtsdk_library.BaseFunctionListener.initListener");
                // This listener proxy is backed by PayMeiTuCallback, which maps the SDK's result
                // code to a success, failure or cancel message on the handler.
                Object proxy = Proxy.newProxyInstance(activity.getClassLoader(),new Class[]{initListener},new PayMeiTuCallback(handler));
                ReflectUtil.invokeObjectMethod(MtSingleSdkClass,MtSingleSdkObject,"pay",new Class[]{Activity.class,payInfoClass,initListener},new Object[]{activity,payInfo,proxy},null);
            }else{
                LogUtil.e("获取不到支付信息...");
                PayUtils.sendFailMessage(handler,"获取不到支付信息...");
            }
        }catch (Exception e){
            LogUtil.error(String.valueOf(e.getCause()));
            PayUtils.sendFailMessage(handler,"美图支付调用出错...");
        }
    }

    @Override
    public void exit(Activity activity, Handler handler) {
        // Exit has no SDK step: it reports success to the handler straight away.
        PayUtils.sendSuccessMessage(handler,"美图执行退出接口...");
    }

    /**
     * The lifecycle hooks from here on are empty; this adapter makes SDK calls only in init, start
     * and pay.
     */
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
}
