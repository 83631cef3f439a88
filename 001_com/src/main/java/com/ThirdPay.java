/*
 * Static facade that forwards init, start, payment, lifecycle and exit calls to one IPayThird
 * implementation, logging each step. The implementation is fetched lazily from ThirdPayFactory on
 * first use and cached in a static field, so every later call goes to the same object. The payment
 * entry points first turn a pay code or a parameter map into a ThirdPayInfo through PayUtils, and
 * hand it on only when that lookup returns something.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.info.ThirdPayInfo;
import com.brimeza.ThirdPayFactory;
import com.brimeza.payInterface.IPayThird;
import com.brimeza.util.PayUtils;
import com.util.LogUtil;

import java.util.Map;

public class ThirdPay {

    /**
     * Cached implementation; null until the first getInstance call, and never reset within this
     * class.
     */
    private static IPayThird pay;
    /**
     * 执行第三方的退出
     */
    public static void exit(Activity act,  Handler handler) {
        LogUtil.i("执行第三方的退出...");
        getInstance().exit(act,handler);
    }

    /**
     * 获得单例
     */
    public static IPayThird getInstance() {
        // The factory is asked only once, so whichever implementation it returns first serves the
        // whole process.
        if (pay  == null) {
            pay  = ThirdPayFactory.getThirdPay();
        }
        return pay;
    }

    /**
     * 获得具体的第三方名称
     */
    public static String getThirdPayType() {
        return getInstance().getPayType();
    }

    /**
     * 进行初始化
     *
     * @param context
     * @param handler
     */
    public static void init(Context context, Handler handler) {
        LogUtil.i("进行第三方的初始化...");
        getInstance().init(context, handler);
        LogUtil.i("执行初始化完毕...");
    }

    public static boolean isInit() {
        return getInstance().isInit();
    }

    public static boolean isInit(Context context) {
        // Returns exactly what isInit() returns; the branch below only chooses which log line is
        // written.
        boolean result = isInit();

        if (result) {
            LogUtil.i("没有加入第三方jar包");
        } else {
            LogUtil.i("已加入第三方jar包，开始执行初始化");
        }

        return result;
    }

    public static void onActivityResult(Activity act) {
        LogUtil.i("执行第三方onActivityResult");
        getInstance().onActivityResult(act);
    }

    public static void onDestroy(Activity act) {
        LogUtil.i("执行第三方onDestroy");
        getInstance().onDestroy(act);
    }

    public static void onNewIntent(Activity act, Intent intent) {
        LogUtil.i("执行第三方onNewIntent");
        getInstance().onNewIntent(act, intent);
    }

    public static void onPause(Activity act) {
        LogUtil.i("执行第三方onPause");
        getInstance().onPause(act);
    }

    public static void onReStart(Activity act) {
        LogUtil.i("执行第三方onReStart");
        getInstance().onRetart(act);
    }

    public static void onResume(Activity act) {
        LogUtil.i("执行第三方onResume");
        getInstance().onResume(act);
    }

    public static void onStart(Activity act) {
        LogUtil.i("执行第三方onStart");
        getInstance().onStart(act);
    }

    public static void onStop(Activity act) {
        LogUtil.i("执行第三方onStop");
        getInstance().onStop(act);
    }

    public static void pay(Activity act, String payCodeArg, String cpParamsArg, String extrasStr, Handler handler) {
        LogUtil.i("进行第三方支付...");
        // Resolves the billing point for the pay code; a null result sends a failure message to
        // the handler, and the implementation's pay is not called.
        ThirdPayInfo payinfo = PayUtils.getPayInfo(act, payCodeArg);
        if (payinfo == null) {
            PayUtils.sendFailMessage(handler, "计费点信息为空...");
            LogUtil.i("计费点信息为空....");
        } else {
            LogUtil.i("支付信息为：" + payinfo.toString());
            // The handler is passed through unchanged, so the implementation reports the payment
            // result on it.
            getInstance().pay(act, payinfo, handler);
        }
    }

    public static void pay(Activity act, String payCodeArg, Handler handler) {
        // Convenience overload: passes null for the CP parameters and the extras.
        pay(act, payCodeArg, null, null,handler);
    }
    
    public static void pay(Activity act, Map<String, String> map, Handler handler) {
        LogUtil.i("进行新第三方支付...");
        // Same flow as the pay-code overload, except that the ThirdPayInfo is built from a
        // key-value map.
        ThirdPayInfo payinfo = PayUtils.getPayInfo(act, map);
        if (payinfo == null) {
            PayUtils.sendFailMessage(handler, "计费点信息为空...");
            LogUtil.i("计费点信息为空....");
        } else {
            LogUtil.i("支付信息为：" + payinfo.toString());
            getInstance().pay(act, payinfo, handler);
        }
    }
    
    public static void start(Activity act, Handler handler) {
        LogUtil.i("执行第三方的start方法...");
        ThirdPay.getInstance().start(act, handler);
    }
    
}
