package com.brimeza.baidu.callback;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.brimeza.util.PayUtils;
import com.util.LogUtil;
import com.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * The init's IDKSDKCallBack. On success it starts the platform's statistics for the activity (the
 * activity's onResume may have run before the SDK was ready), which is why it holds the platform
 * class and instance; both are null when PayBaidu.init did not run first.
 */
public class BaiduInitCallback implements InvocationHandler {

    private static final int BAIDU_INIT_SUCCESS = 0;// 初始化成功

    private Handler mHandle = null;
    private Activity mActivity = null;
    private Class<?> platformClass = null;
    private Object platformInstance = null;

    public BaiduInitCallback(Handler handle, Activity activity, Class<?> platformClass, Object platformInstance) {
        mHandle = handle;
        mActivity = activity;
        this.platformClass = platformClass;
        this.platformInstance = platformInstance;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if ("onResponse".equals(method.getName())) {
            int code = (Integer) args[0];
            if (code == BAIDU_INIT_SUCCESS) {
                LogUtil.i("百度sdk初始化成功...");
                if (platformClass != null && platformInstance != null) {
                    try {
                        ReflectUtil.invokeObjectMethod(platformClass, platformInstance, "resumeBaiduMobileStatistic", new Class[]{Context.class}, new Object[]{mActivity}, null);
                    } catch (Exception e) {
                        LogUtil.error(String.valueOf(e.getCause()));
                    }
                }
                PayUtils.sendSuccessMessage(mHandle, "初始化成功...");
            } else {
                LogUtil.e("百度sdk初始化失败，code为" + code);
                PayUtils.sendFailMessage(mHandle, "初始化失败..." + args[1]);
            }
        }
        return null;
    }
}
