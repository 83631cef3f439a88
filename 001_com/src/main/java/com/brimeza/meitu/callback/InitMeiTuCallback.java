/*
 * Receives every call made on the init-listener proxy built in PayMeiTu.start and forwards the
 * outcome to the Handler through PayUtils.
 */
package com.brimeza.meitu.callback;

import android.os.Handler;

import com.brimeza.util.PayUtils;
import com.util.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class InitMeiTuCallback implements InvocationHandler{

    private Handler mHandle = null;

    public InitMeiTuCallback(Handler mHandle) {
        this.mHandle = mHandle;
    }

    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
        String methodName = method.getName();
        // Calls under any other method name are ignored; for initlistener the first argument is
        // the result code, where 0 is sent as success and any other value as failure.
        if("initlistener".equals(methodName)){
            int code = (Integer)objects[0];
            if(code == 0){
                PayUtils.sendSuccessMessage(mHandle,"初始化成功...");
                LogUtil.e("美图sdk初始化成功...");
            }else{
                PayUtils.sendFailMessage(mHandle,"初始化失败...");
                LogUtil.e("美图sdk初始化失败...");
            }
        }
        return null;
    }
}
