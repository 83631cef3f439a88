/*
 * Receives calls on the pay-listener proxy built in PayMeiTu.pay and turns the SDK's integer
 * result into a success, failure or cancel message on the Handler.
 */
package com.brimeza.meitu.callback;

import android.os.Handler;

import com.brimeza.util.PayUtils;
import com.util.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class PayMeiTuCallback implements InvocationHandler{

    private Handler mHandle = null;

    public PayMeiTuCallback(Handler mHandle) {
        this.mHandle = mHandle;
    }

    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
        String methodname = method.getName();
        // Only payListener is handled, reading the state from the first argument: 111 sends
        // success, 107 failure, 113 cancel, and any other code failure too, so each handled call
        // yields exactly one message.
        if("payListener".equals(methodname)){
            int state = (Integer)objects[0];
            if(111 == state){
                PayUtils.sendSuccessMessage(mHandle,"支付成功...");
                LogUtil.i("美图sdk支付成功...");
            }
            else if(107 == state){
                PayUtils.sendFailMessage(mHandle,"支付失败...");
                LogUtil.i("美图sdk支付失败...");
            }
            else if(113 == state){
                PayUtils.sendCancelMessage(mHandle,"支付取消...");
                LogUtil.i("美图sdk支付取消...");
            }else{
                PayUtils.sendFailMessage(mHandle,"未知错误，支付失败...");
                LogUtil.i("美图sdk未知错误，支付失败...");
            }
        }
        return null;
    }
}
