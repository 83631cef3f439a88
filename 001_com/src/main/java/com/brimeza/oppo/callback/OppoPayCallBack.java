package com.brimeza.oppo.callback;

import android.os.Handler;

import com.brimeza.util.PayUtils;
import com.util.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Receives the calls made on the SinglePayCallback proxy of doSinglePay. onSuccess sends a success
 * message; onFailure sends a cancel for the cancel code and a failure for every other code. Any
 * other call on the proxy is ignored and returns null.
 */
public class OppoPayCallBack implements InvocationHandler{

	/** The result code with which onFailure reports that the user left the payment. */
	private static final int CODE_PAY_CANCEL = 1 ;

	private Handler callback ;

	public OppoPayCallBack(Handler callback) {
		this.callback = callback ;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		String methodName = method.getName() ;
		if("onSuccess".equals(methodName)){
			// onSuccess(String resultMsg)
			LogUtil.i("oppo支付成功..." + args[0]) ;
			PayUtils.sendSuccessMessage(callback, "oppo支付成功") ;
		}else if("onFailure".equals(methodName)){
			// onFailure(String resultMsg, int resultCode)
			String resultMsg = (String) args[0] ;
			int resultCode = (Integer) args[1] ;
			LogUtil.i("oppo支付结果：" + resultMsg + resultCode) ;
			if(resultCode == CODE_PAY_CANCEL){
				PayUtils.sendCancelMessage(callback, "oppo支付取消：" + resultMsg) ;
			}else{
				PayUtils.sendFailMessage(callback, "oppo支付失败：" + resultMsg) ;
			}
		}
		return null;
	}
}
