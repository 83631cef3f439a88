/*
 * Wraps the OPPO game center SDK behind IPayThird and reaches every SDK class and method only by
 * reflection. init() has to succeed first: it initialises the SDK with the meta-data app secret
 * and caches the SDK singleton, which pay(), onPause() and exit() then call into. SDK callbacks
 * come back through dynamic proxies whose handlers are given the caller's Handler. The other
 * lifecycle hooks, applicationInit and start do nothing.
 */
package com.brimeza.oppo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.info.ThirdPayInfo;
import com.brimeza.oppo.callback.OppoExitCallback;
import com.brimeza.oppo.callback.OppoPayCallBack;
import com.brimeza.payInterface.IPayThird;
import com.brimeza.util.PayUtils;
import com.util.LogUtil;
import com.util.StringsUtil;
import com.util.Tool;
import com.util.reflect.ReflectUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class PayOppo implements IPayThird {

	private static final String PAY_NAME = "oppo";
	/**
	 * SDK singleton from getInstance, set only by a successful init(); while it is null, pay()
	 * stops at once and reports a failure on the callback.
	 */
	private Object GameCenterSdkObject = null ;
	
	@Override
	public boolean isInit() {
		// Reports only whether the GameCenterSDK class is present, not whether init() has run.
		return PayUtils.hasAddThirdSdk("com.nearme.game.sdk.GameCenterSDK");
	}

	@Override
	public boolean init(Context context, Handler callback) {
		boolean flag = false ;
		String appSecret = OppoUtil.getOppoSecretKey(context) ;
		// An empty or absent secret skips SDK setup, so the result stays false and the singleton
		// stays null.
		if(StringsUtil.isStringEmpty(appSecret)){
			LogUtil.i("获取到的appSecret为空") ;
		}else{
			try {
				// Static init(String, Context) runs before getInstance; an exception from either
				// call is logged by its cause and leaves flag false, even if init already ran.
				ReflectUtil.invokeStaticMethod("com.nearme.game.sdk.GameCenterSDK", "init", null, new Class<?>[]{String.class,Context.class}, appSecret,context) ;
				GameCenterSdkObject = ReflectUtil.invokeStaticMethod("com.nearme.game.sdk.GameCenterSDK", "getInstance", null) ;
				LogUtil.i("GameCenterSdkObject的值为"+GameCenterSdkObject);
				flag = true ;
			} catch (Exception e) {
				LogUtil.error(String.valueOf(e.getCause()));
			}
		}
		return flag;
	}

	@Override
	public String getPayType() {
		return PAY_NAME;
	}

	@Override
	public void pay(Activity context, ThirdPayInfo payInfo, Handler callback) {
		if(payInfo == null){
			LogUtil.i("计费信息为空...");
			return ;
		}
		// A null activity or missing SDK instance is sent to the callback as a failure message,
		// while a null payInfo above is only logged.
		if(context == null || GameCenterSdkObject == null){
			LogUtil.i("GameInterfaceObject 反射出错...");
			PayUtils.sendFailMessage(callback, "GameInterfaceObject 反射出错...");
			return ;
		}
		
		try {
			Class<?> payInfoClass = Class.forName("com.nearme.game.sdk.common.model.biz.PayInfo") ;
			
			// Builds the SDK's PayInfo from order ID, cp parameter and an int price from
			// Tool.castPriceToInt, then sets description, name and the meta-data callback URL on
			// it.
			Constructor<?> constructor = payInfoClass.getConstructor(new Class<?>[]{String.class,String.class,int.class}) ;
			int price = Tool.castPriceToInt(payInfo.price) ;
			Object biz = constructor.newInstance(new Object[]{payInfo.orderId, payInfo.cpParam, price}) ;
			
			// 添加商品信息
			ReflectUtil.invokeObjectMethod(payInfoClass, biz, "setProductDesc", new Class<?>[]{String.class},new Object[] { payInfo.produceDesc}, null) ;
			ReflectUtil.invokeObjectMethod(payInfoClass, biz, "setProductName", new Class<?>[]{String.class},new Object[] { payInfo.produceName}, null) ;
			ReflectUtil.invokeObjectMethod(payInfoClass, biz, "setCallbackUrl", new Class<?>[]{String.class},new Object[] { OppoUtil.getOppoCallbackUrl(context) }, null) ;
			
			//设置计费回调信息
			Class<?> singlePayClass = Class.forName("com.nearme.game.sdk.callback.SinglePayCallback") ;
			// The proxy implements the SDK's SinglePayCallback interface and forwards its calls to
			// OppoPayCallBack, which holds the caller's Handler; the proxy is passed to
			// doSinglePay together with the activity and the PayInfo.
			InvocationHandler handler = new OppoPayCallBack(callback) ;
			Object objectProxy = Proxy.newProxyInstance(context.getClassLoader(), new Class<?>[]{singlePayClass}, handler) ;
			
			// 调用sdk计费接口
			ReflectUtil.invokeObjectMethod("com.nearme.game.sdk.GameCenterSDK", GameCenterSdkObject, "doSinglePay", new Class<?>[]{Context.class,payInfoClass,singlePayClass}, new Object[] { context, biz, objectProxy }, null) ;
		} catch (Exception e) {
			// Any reflection or SDK failure, including a missing class, is logged by its cause and
			// reported as a pay failure.
			LogUtil.error(String.valueOf(e.getCause())) ;
			PayUtils.sendFailMessage(callback, "oppo支付调用出错...");
		}
	}

	@Override
	public void onStart(Activity c) {
	}

	@Override
	public void onResume(Activity c) {
	}

	@Override
	public void onRetart(Activity c) {
	}

	@Override
	public void onPause(Activity c) {
		// Forwards the pause to the SDK instance; a failure is only logged.
		try {
			ReflectUtil.invokeObjectMethod("com.nearme.game.sdk.GameCenterSDK", GameCenterSdkObject,"onPause", new Class<?>[]{}, new Object[]{}, null) ;
		} catch (Exception e) {
			LogUtil.error(String.valueOf(e.getCause())) ;
		}
	}

	@Override
	public void onStop(Activity c) {	
	}

	@Override
	public void onDestroy(Activity c) {
	}

	@Override
	public void onActivityResult(Activity c) {
	}

	@Override
	public void onNewIntent(Activity c, Intent intent) {
	}

	@Override
	public void exit(final Activity c, final Handler callback) {
		// A proxy of the SDK's GameExitCallback is handed to onExit, so the SDK's exitGame call
		// reaches OppoExitCallback.
		try {
			Class<?> exitCallbackClass = Class.forName("com.nearme.game.sdk.callback.GameExitCallback") ;
			InvocationHandler handler = new OppoExitCallback(c, callback) ;
			Object oppoProxy = Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[]{exitCallbackClass}, handler) ;
			ReflectUtil.invokeObjectMethod("com.nearme.game.sdk.GameCenterSDK", GameCenterSdkObject, "onExit", new Class<?>[]{Activity.class,exitCallbackClass}, new Object[]{c,oppoProxy}, null) ;
		} catch (Exception e) {
			// When the SDK exit call fails, the caller is still sent a success message.
			e.printStackTrace() ;
			PayUtils.sendSuccessMessage(callback, "执行oppo退出...");
		}
	}

	@Override
	public void applicationInit(Context mContext) {
		
	}

	@Override
	public void start(Activity c, Handler callback) {	
	}

}
