/*
 * Drives the Baidu (Duoku) single-player SDK entirely through reflection, so the SDK jar is found
 * only at runtime. Calls must come in order: init checks the jar is present and gets the
 * DKPlatform singleton, then start loads the callback and item classes and initialises the SDK,
 * and only after both do pay, onPause, onResume and exit reach the SDK. SDK callbacks arrive
 * through dynamic proxies of IDKSDKCallBack backed by callback classes that hold the caller's
 * Handler. Errors are logged, and a failed pay is reported to the Handler via PayUtils.
 */
package com.brimeza.baidu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.info.ThirdPayInfo;
import com.brimeza.baidu.callback.BaiDuExitCallback;
import com.brimeza.baidu.callback.BaiduInitCallback;
import com.brimeza.baidu.callback.BaiduPayCallback;
import com.brimeza.payInterface.IPayThird;
import com.brimeza.util.PayUtils;
import com.util.LogUtil;
import com.util.reflect.ReflectUtil;

import java.lang.reflect.Proxy;

public class PayBaidu implements IPayThird {

    private static final String PAY_TYPE = "baidu";
    /**
     * Set by init; this class and the singleton are the receiver of every later reflective call.
     */
    Class<?> DKPlaformClass = null;
    Object DkPlatformInstance = null;
    /**
     * Set by start and null until it succeeds; these serve as parameter types when SDK methods are
     * looked up.
     */
    Class<?> IDKSDKCallBack = null;
    Class<?> GamePropsInfoClass = null;
    Class<?> GDDataClass = null;
    Class<?> MMDataClass = null;
    Class<?> DKCMMdoDataClass = null;
    Class<?> DKCMYBKDataClass = null;

    @Override
    public void applicationInit(Context app) {

    }

    @Override
    public String getPayType() {
        return PAY_TYPE;
    }

    @Override
    public boolean init(Context context, Handler handler) {
        boolean result = false;

        try {
            // isInit only checks that DKPlatform can be found; here the class is loaded and its
            // no-argument static getInstance is invoked.
            if (isInit()) {
                DKPlaformClass = Class.forName("com.duoku.platform.single.DKPlatform");
                DkPlatformInstance = ReflectUtil.invokeStaticMethod(DKPlaformClass, "getInstance", new Class[]{}, new Object[]{}, null);
                result = true;
            } else {
                LogUtil.e("未加入第三方jar包...");
            }

        } catch (Exception e) {
            // Any reflection failure leaves result false and the platform fields as they were.
            LogUtil.error(String.valueOf(e.getCause()));
        }

        return result;
    }

    @Override
    public void pay(Activity activity, ThirdPayInfo payinfo, Handler handler) {
        // A null payinfo returns silently, so the handler receives no message.
        if (payinfo == null) {
            return;
        }
        try {

            // Builds GamePropsInfo from payCode, price, produceName and cpParam, in that order,
            // through its four-String constructor.
            Object gamePropsInfo = ReflectUtil.newInstance("com.duoku.platform.single.item.GamePropsInfo",
                    new Class[]{String.class, String.class, String.class, String.class},
                    new Object[]{payinfo.payCode, payinfo.price, payinfo.produceName, payinfo.cpParam});

            // Tags the props object with a fixed value through setThirdPay before it goes to the
            // pay center.
            ReflectUtil.invokeObjectMethod(GamePropsInfoClass, gamePropsInfo, "setThirdPay", new Class[]{String.class}, new Object[]{"qpfangshua"}, null);

            // The SDK sees an IDKSDKCallBack, and each call on it is routed to BaiduPayCallback,
            // which was given the handler.
            Object payListener = Proxy.newProxyInstance(activity.getClassLoader(), new Class<?>[]{IDKSDKCallBack}, new BaiduPayCallback(handler));
            // The type array must match the SDK method's signature exactly; the four carrier data
            // objects are passed as null, leaving only the props info and the listener.
            ReflectUtil.invokeObjectMethod(DKPlaformClass, DkPlatformInstance, "invokePayCenterActivity", new Class[]{Context.class, GamePropsInfoClass, DKCMMdoDataClass, MMDataClass, GDDataClass, DKCMYBKDataClass, IDKSDKCallBack}, new Object[]{activity, gamePropsInfo, null, null, null, null, payListener}, null);
        } catch (Exception e) {
            LogUtil.error(String.valueOf(e.getCause()));
            // Any exception thrown while building or launching the payment reaches the caller as a
            // failure message.
            PayUtils.sendFailMessage(handler, "百度支付调用出错...");
        }
    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {
        try {
            // Three SDK calls run in this order: pause the game with a null callback, stop the
            // floating service, then pause statistics; if one throws, the rest are skipped.
            Class<?>[] types = new Class[]{Activity.class, IDKSDKCallBack};
            ReflectUtil.invokeObjectMethod(DKPlaformClass, DkPlatformInstance, "bdgamePause", types, new Object[]{activity, null}, null);

            ReflectUtil.invokeObjectMethod(DKPlaformClass, DkPlatformInstance, "stopSuspenstionService", new Class[]{Activity.class}, new Object[]{activity}, null);

            ReflectUtil.invokeObjectMethod(DKPlaformClass, DkPlatformInstance, "pauseBaiduMobileStatistic", new Class[]{Context.class}, new Object[]{activity}, null);

        } catch (Exception e) {
            LogUtil.error(String.valueOf(e.getCause()));
        }
    }

    @Override
    public void onResume(Activity activity) {
        try {
            // Counterpart of the statistics pause done in onPause.
            ReflectUtil.invokeObjectMethod(DKPlaformClass, DkPlatformInstance, "resumeBaiduMobileStatistic", new Class[]{Context.class}, new Object[]{activity}, null);
        } catch (Exception e) {
            LogUtil.error(String.valueOf(e.getCause()));
        }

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
    public void onStop(Activity activity) {

    }

    @Override
    public void onRetart(Activity activity) {

    }

    @Override
    public void exit(Activity activity, Handler handler) {
        try {
            // The exit result goes to BaiDuExitCallback through a proxy, built the same way as in
            // pay.
            Object dKSdkExitListener = Proxy.newProxyInstance(activity.getClassLoader(), new Class<?>[]{IDKSDKCallBack}, new BaiDuExitCallback(handler));

            Class[] types = new Class[]{Activity.class, IDKSDKCallBack};
            ReflectUtil.invokeObjectMethod(DKPlaformClass, DkPlatformInstance, "bdgameExit", types, new Object[]{activity, dKSdkExitListener}, null);
        } catch (Exception e) {
            LogUtil.error(String.valueOf(e.getCause()));
            // When the exit call throws, the handler still receives a success message rather than
            // a failure.
            PayUtils.sendSuccessMessage(handler, "执行百度退出...");
        }
    }

    @Override
    public boolean isInit() {
        // A presence check only; it can be true while init has not yet loaded the platform
        // instance.
        return PayUtils.hasAddThirdSdk("com.duoku.platform.single.DKPlatform");
    }

    @Override
    public void start(Activity activity, Handler handler) {

        try {
            // Loads the callback interface and the item classes that pay and the init call below
            // use as parameter types; DKPlaformClass must already have been set by init.
            IDKSDKCallBack = Class.forName("com.duoku.platform.single.callback.IDKSDKCallBack");
            GamePropsInfoClass = Class.forName("com.duoku.platform.single.item.GamePropsInfo");
            MMDataClass = Class.forName("com.duoku.platform.single.item.DKCMMMData");
            GDDataClass = Class.forName("com.duoku.platform.single.item.DKCMGBData");
            DKCMMdoDataClass = Class.forName("com.duoku.platform.single.item.DKCMMdoData");
            DKCMYBKDataClass = Class.forName("com.duoku.platform.single.item.DKCMYBKData");

            Class<?> sdkModeClass = Class.forName("com.duoku.platform.single.DKPlatformSettings$SdkMode");

            // BaiduInitCallback is given the handler, the activity, and the platform class and
            // instance that init set.
            Object initListener = Proxy.newProxyInstance(activity.getClassLoader(), new Class<?>[]{IDKSDKCallBack}, new BaiduInitCallback(handler, activity, DKPlaformClass, DkPlatformInstance));
            // Landscape unless the manifest value is something other than "true".
            boolean isHeng = BaiduUtil.getIsHorizontal(activity);

            // Enum.valueOf finds the SDK_PAY constant by name in the reflected SdkMode enum; the
            // two carrier data arguments are null.
            ReflectUtil.invokeObjectMethod(DKPlaformClass, DkPlatformInstance, "init", new Class[]{Activity.class, boolean.class, sdkModeClass, MMDataClass, GDDataClass, IDKSDKCallBack}, new Object[]{activity, isHeng, Enum.valueOf((Class<Enum>) sdkModeClass, "SDK_PAY"), null, null, initListener}, null);

        } catch (Exception e) {
            // a missing class gives an exception without a cause
            LogUtil.error(String.valueOf(e.getCause()));
            LogUtil.e("baidu sdk 支付失败，反射不到相关类");
        }

    }

}
