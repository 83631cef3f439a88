package com.brimeza.baidu.callback;

import android.os.Handler;

import com.brimeza.util.PayUtils;
import com.util.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * The exit dialog's IDKSDKCallBack: only code 0 (the player confirmed) is a success; any other
 * code means the player stays in the game.
 */
public class BaiDuExitCallback implements InvocationHandler {

    private static final int BAIDU_EXIT_CONFIRM = 0;// 确认退出

    private Handler mHandle = null;

    public BaiDuExitCallback(Handler handle) {
        mHandle = handle;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if ("onResponse".equals(method.getName())) {
            int code = (Integer) args[0];
            if (code == BAIDU_EXIT_CONFIRM) {
                LogUtil.i("执行百度退出...");
                PayUtils.sendSuccessMessage(mHandle, "执行百度退出...");
            } else {
                PayUtils.sendCancelMessage(mHandle, "取消退出...");
            }
        }
        return null;
    }
}
