/*
 * Turns one SDK answer into one handler message and ignores every other method called on the
 * proxy.
 */
package com.brimeza.baidu.callback;

import android.os.Handler;

import com.brimeza.util.PayUtils;
import com.util.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * The pay center's IDKSDKCallBack: onResponse(code, message) becomes the handler's success, fail
 * or cancel.
 */
public class BaiduPayCallback implements InvocationHandler {

    private static final int BAIDU_PAY_SUCCESS = 0;// 支付成功
    private static final int BAIDU_PAY_FAIL = 1;// 支付失败
    private static final int BAIDU_PAY_CANCEL = 2;// 支付取消

    private Handler mHandle = null;

    public BaiduPayCallback(Handler handle) {
        mHandle = handle;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if ("onResponse".equals(method.getName())) {
            // Both arguments are cast as they come: args[0] must be a non-null Integer, and
            // args[1] appears only in the log and the failure text. For example, code 1 with
            // message "余额不足" sends "支付失败...余额不足".
            int code = (Integer) args[0];
            String msg = (String) args[1];
            LogUtil.i("百度支付结果code为" + code + "，" + msg);
            switch (code) {
                case BAIDU_PAY_SUCCESS:
                    PayUtils.sendSuccessMessage(mHandle, "支付成功...");
                    break;
                case BAIDU_PAY_CANCEL:
                    PayUtils.sendCancelMessage(mHandle, "支付取消...");
                    break;
                case BAIDU_PAY_FAIL:
                default:
                    // Any code the SDK adds later counts as a failure.
                    PayUtils.sendFailMessage(mHandle, "支付失败..." + msg);
                    break;
            }
        }
        // null suits the void onResponse and any method returning an Object; a proxy method with a
        // primitive return type would throw NullPointerException on it.
        return null;
    }
}
