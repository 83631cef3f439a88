/*
 * Adapts the payment SDK, which is reached only through reflection, to the IPayThird interface.
 * init checks that the SDK is present, loads its entry class, caches it and calls initSdk. pay and
 * exit reuse that cached class, so init has to run first, or they pass a null class on. pay builds
 * signed request pairs with UtilVivo, checks the network and starts an InitialPayTask, which
 * finishes the order asynchronously and reports through the caller's Handler. The lifecycle hooks
 * do nothing.
 */
package com.brimeza.vivo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.info.ThirdPayInfo;
import com.brimeza.payInterface.IPayThird;
import com.brimeza.util.PayUtils;
import com.brimeza.util.vivo.UtilTool;
import com.brimeza.util.vivo.VivoSignUtils;
import com.brimeza.vivo.callback.MyVivoExitCallback;
import com.util.LogUtil;
import com.util.reflect.ReflectUtil;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.http.NameValuePair;

/**
 * vivo支付类
 */
public class PayVivo implements IPayThird{
	private static final String PAY_TYPE = "vivo";
	//缓存vivo sdk类
	private Class<?> VivoUnionSdkClass = null;
	
	/**
	 * @param context
	 * @return
	 * @TODO 返回VivoPayInfo参数
	 */
	@SuppressLint("SimpleDateFormat")
	private Map<String, String> getPayInfo(Context context, ThirdPayInfo payInfo){
		
		//bug数据格式xxx.xx手动
		payInfo.price = payInfo.price + "0";
		
		// The price was already changed above on the caller's own object, for example "10.5"
		// became "10.50". The map then gets a local 14-digit timestamp and a 32-character order
		// number, taken from a random UUID with its hyphens removed.
		Map<String, String> keyValues = new HashMap<String, String>();
		//回调地址
        keyValues.put("notifyUrl", UtilVivo.getCallBackUrl(context));
        //以元为单位的价格，例:20 、10.5
        keyValues.put("orderAmount", payInfo.price);
        //储值对象描述
        keyValues.put("orderDesc", payInfo.produceDesc);
       //储值对象名称
        keyValues.put("orderTitle", "魅力香水_2");
        //生产订单时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        keyValues.put("orderTime", simpleDateFormat.format(new Date()));
      //服务号  	
        keyValues.put("storeId", "YOUR_STORE_ID");
        //应用ID
        keyValues.put("appId", "YOUR_APP_ID");
        //生成订单号
        keyValues.put("storeOrder", UUID.randomUUID().toString().replaceAll("-", ""));
        keyValues.put("version", "1.0");

        // The signature covers every entry added so far. signature and signMethod are put in after
        // it, so neither is part of the signed data.
        String signature = VivoSignUtils.getVivoSign(keyValues, "YOUR_SIGN_KEY");
        keyValues.put("signature", signature);         
        //参数固定
        keyValues.put("signMethod", "MD5");
		
        return keyValues;
	}
	
	@Override
	public void applicationInit(Context context) {
		
	}
	
	@Override
	public void exit(Activity context, Handler callback){
		LogUtil.i("执行退出 vivo sdk接口...");
		try {
			Class<?> VivoExitCallbackClass = Class.forName("com.vivo.unionsdk.open.VivoExitCallback");
			// The proxy implements the SDK's exit callback interface and routes each call to
			// MyVivoExitCallback, which holds the caller's Handler.
			Object exitCallback = Proxy.newProxyInstance(context.getClassLoader(),
					new Class[] { VivoExitCallbackClass },
					new MyVivoExitCallback(callback));
			
			ReflectUtil.invokeStaticMethod(VivoUnionSdkClass, "exit", new Class<?>[]{Activity.class,VivoExitCallbackClass}, 
					new Object[]{context,exitCallback}, null);
		} catch (Exception e) {
			// If loading the class, building the proxy or calling exit throws, the Handler
			// receives a success message.
			PayUtils.sendSuccessMessage(callback, "执行退出 vivo sdk接口...");
		}
		
	}
	
	@Override
	public String getPayType() {
		return PAY_TYPE;
	}

	@Override
	public boolean init(Context context, Handler callback) {
		boolean isSuccess = true;
		try {
			if(isInit()){
				String applicationId = UtilVivo.getVivoAppId(context);
				VivoUnionSdkClass = Class.forName("com.vivo.unionsdk.open.VivoUnionSDK");
				// The app ID comes from application metadata through UtilVivo, and false is passed
				// as the third initSdk argument.
				ReflectUtil.invokeStaticMethod(VivoUnionSdkClass, "initSdk",
						new Class<?>[]{Context.class,String.class,boolean.class},
						new Object[]{context,applicationId,false},null);
			}
			else{
				LogUtil.e("没有加入vivo sdk libs相关文件...");
				isSuccess = false;
			}
		} catch (Exception e) {
			// If the exception has no cause, the log shows "null". Either way init returns false.
			LogUtil.error(String.valueOf(e.getCause()));
			isSuccess = false;
		}
		return isSuccess;
	}

	@Override
	public boolean isInit() {			
		return PayUtils.hasAddThirdSdk("com.vivo.unionsdk.open.VivoUnionSDK");
	}

	@Override
	public void pay(Activity context, ThirdPayInfo payInfo, Handler callback) {
		try {
			NameValuePair[] nameValuePairs = UtilVivo.makeRequestVivoData(context, payInfo);
			if(nameValuePairs == null || nameValuePairs.length == 0 ){
				PayUtils.sendFailMessage(callback, "请求数据为空...");
				return;
			}
			// The order request starts only when a network is available. execute returns at once,
			// and the outcome arrives later through the Handler. Pay type 1 makes InitialPayTask
			// use the SDK's pay method.
			if(UtilTool.isNetworkAvailable(context)){
				//直接请求数据
				InitialPayTask initTask = new InitialPayTask(context, payInfo,1,
						VivoUnionSdkClass,callback);
				initTask.execute(nameValuePairs);
			}
			else {
				LogUtil.i("网络异常，请稍后重试...");
				PayUtils.sendFailMessage(callback, "网络异常，请稍后重试...");
			}
			
		} catch (Exception e) {
			// Errors while building the request end here with a failure message, for example a
			// price that BigDecimal cannot parse.
			LogUtil.e(String.valueOf(e.getCause()));
			PayUtils.sendFailMessage(callback, "vivo支付调用出错...");
		}
	
	}

	@Override
	public void start(Activity activity, Handler handler) {
		
	}

	@Override
	public void onStop(Activity activity) {
		
	}

	@Override
	public void onActivityResult(Activity context) {
		
	}

	@Override
	public void onDestroy(Activity context) {
		
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		
	}

	@Override
	public void onPause(Activity activity) {
		
	}

	@Override
	public void onResume(Activity activity) {
		
	}

	@Override
	public void onRetart(Activity activity) {
		
	}

	@Override
	public void onStart(Activity context) {
		
	}

}
