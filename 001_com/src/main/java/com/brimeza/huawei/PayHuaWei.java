/*
 * Adapts a game service SDK, reached only through reflection, to the IPayThird payment interface,
 * and reports outcomes to the caller's Handler as PayUtils success or fail messages. init must run
 * first: it loads the GameServiceSDK and GameEventHandler classes into two fields and asks a
 * server for a key that it stores in HuaweiParam. start copies app metadata into HuaweiParam
 * statics and calls the SDK's init, whose success runs login and checkUpdateSdk. pay validates the
 * order, has the server sign it, and hands the signed parameters to the SDK's startPay.
 */
package com.brimeza.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.info.ThirdPayInfo;
import com.brimeza.huawei.callback.HuaweiCallBack;
import com.brimeza.huawei.callback.HuaweiInitCallback;
import com.brimeza.huawei.callback.HuaweiPayCallback;
import com.brimeza.payInterface.IPayThird;
import com.brimeza.util.PayUtils;
import com.util.Config;
import com.util.LogUtil;
import com.util.NetUtil;
import com.util.Tool;
import com.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class PayHuaWei implements IPayThird{
	public static final String TAG = PayHuaWei.class.getName();
	private static final String THIRD_VERSION="1";
	private static final String PAY_TYPE="huawei";
	/**
	 * Both class fields stay null until init loads them; start, pay and the lifecycle hooks pass
	 * them straight into proxy creation or reflective calls.
	 */
	private Class<?> GameEventHandlerClass=null;
	private Class<?> GameServiceSDKClass=null;
	/**
	 * Builds the form data for the signing request: HuaweiTool turns the order into sign
	 * parameters and then into one sign string, stored under HUAWEI_PAYINFO. A null order yields
	 * an empty map.
	 */
	private Map<String, String> getHuaweiPayInfoSignData(ThirdPayInfo thirdPayInfo){
		Map<String, String> postData=new HashMap<String, String>();
		if (thirdPayInfo!=null) {
			Map<String, String> huaweiParams=HuaweiTool.getSignParam(thirdPayInfo);
			String huaweiSignStr=HuaweiTool.getSignData(huaweiParams);
			postData.put(HuaweiParam.HUAWEI_PAYINFO, huaweiSignStr);
		} 
		return postData;
	}
	@Override
	public void applicationInit(Context context) {
	}

	@Override
	public void start(final Activity activity, final Handler callBack) {
		// These statics are shared across the class; login reads HUAWEI_SDK_APP_ID again to
		// rebuild the string whose signature it checks, so these values must be set before login
		// results are handled.
		HuaweiParam.HUAWEI_SDK_APP_ID=HuaweiTool.getHuaweiAppId(activity);
		HuaweiParam.HUAWEI_SDK_PAY_ID=HuaweiTool.getHuaweiPayId(activity);
		HuaweiParam.HUAWEI_SDK_USER_NAME=HuaweiTool.getHuaweiCompanyName(activity);
		HuaweiParam.HUAWEI_SDK_PUBLIC_KEY=HuaweiTool.getHuaweiPublicKey(activity);
		HuaweiParam.HUAWEI_SDK_SCREEN_ORIENT=HuaweiTool.getHuaweiScreenOrient(activity);
		// On init success, login and the update check are started one after the other without
		// waiting on each other; on failure the SDK error code is appended to the fail message.
		HuaweiCallBack.HuaweiEventhHandler eventHandler=new HuaweiCallBack.HuaweiEventhHandler() {
			
			@Override
			public void onSuccess(int reqType, Object result) {
				LogUtil.i("华为sdk初始化成功,进行登录和检查sdk...");
				login(activity,callBack);
				checkUpdateSdk(activity, callBack);
			}
			
			@Override
			public void onFail(int errCode, Object result) {
				LogUtil.e("华为sdk初始化失败...");
				PayUtils.sendFailMessage(callBack, "华为sdk初始化失败...错误码为"+errCode);
			}
		};
		try {
			InvocationHandler handler=new HuaweiCallBack(activity,eventHandler);
			
			// GameEventHandler is only known here as a Class object, so a dynamic proxy implements
			// it and HuaweiCallBack forwards the SDK's calls to eventHandler.
			Object eventHandlerProxy=Proxy.newProxyInstance(activity.getClassLoader(), new Class[]{GameEventHandlerClass},handler); 
			ReflectUtil.invokeStaticMethod(GameServiceSDKClass,
					"init", new Class[]{Activity.class,String.class,String.class,String.class,GameEventHandlerClass},
							new Object[]{activity,HuaweiParam.HUAWEI_SDK_APP_ID,HuaweiParam.HUAWEI_SDK_PAY_ID,"com.huawei.gb.huawei.installnewtype.provider",eventHandlerProxy}, null);
		} catch (Exception e) {
			LogUtil.error(String.valueOf(e.getCause()));
			PayUtils.sendFailMessage(callBack, "华为sdk初始化失败...");
		}
	}

	@Override
	public boolean init(Context context, Handler callBack) {
		boolean result=true;
		try {
			// If either SDK class is missing, Class.forName throws, no server request is sent and
			// init returns false.
			GameServiceSDKClass=Class.forName("com.huawei.gameservice.sdk.GameServiceSDK");
			GameEventHandlerClass=Class.forName("com.huawei.gameservice.sdk.api.GameEventHandler");
			NetUtil.post(Tool.getMetaDataFromApplication(context, Config.GET_THIRD_DATA, null), Tool.getSDKPostData(PAY_TYPE, THIRD_VERSION), true, new NetUtil.PostCallback() {
				
				@Override
				public void callback(String postResult) {
					// HUAWEI_SDK_BUYO_KEY is only assigned here; a null or empty parse result
					// leaves it at whatever value it held before.
					Map<String, String> sdkParams=Tool.parseServerGetResult(postResult);
					if (sdkParams==null||sdkParams.isEmpty()) {
						return;
					}
					HuaweiParam.HUAWEI_SDK_BUYO_KEY=sdkParams.get(HuaweiParam.BUYO_KEY);
				}
			});
		} catch (Exception e) {
			LogUtil.error(String.valueOf(e.getCause()));
			result=false;
		} 
		return result;
	}

	@Override
	public boolean isInit() {
		// Readiness is judged only by whether a pay plugin class is present, not by whether init
		// or start has run.
		return PayUtils.hasAddThirdSdk("com.android.huawei.pay.plugin.IHuaweiPay");
	}

	public void login(final Activity activity,final Handler callBack) {
		HuaweiCallBack.HuaweiEventhHandler eventHandler=new HuaweiCallBack.HuaweiEventhHandler() {
			
			@Override
			public void onFail(int errCode, Object result) {
				PayUtils.sendFailMessage(callBack, "登录失败，登录签名认证错误..."+errCode);
				LogUtil.e("登录失败..."+errCode);
			}
			
			@Override
			public void onSuccess(int reqType, Object result) {
				try {
					// UserResult fields are read by reflection because the SDK types are not
					// compiled against.
					Class<?> userResultClass=Class.forName("com.huawei.gameservice.sdk.api.UserResult");
					Object isAuth=ReflectUtil.getField(userResultClass, result, "isAuth", 0);
					Object isChange=ReflectUtil.getField(userResultClass, result, "isChange", null);
					// Three outcomes: isAuth 1 means a signed login whose gameAuthSign is checked
					// against app id + ts + playerId, e.g. "10" + "20" + "30" gives "102030";
					// isChange 1 starts a new login through HuaweiInitCallback; anything else is
					// reported as success without a signature check.
					if (isAuth!=null&&(Integer)isAuth==1) {
						String ts=(String) ReflectUtil.getField(userResultClass, result, "ts", null);
						String playerId=(String) ReflectUtil.getField(userResultClass, result, "playerId", null);
						String authSign=(String) ReflectUtil.getField(userResultClass, result, "gameAuthSign", null);
						String authId=HuaweiParam.HUAWEI_SDK_APP_ID+ts+playerId;
						if (HuaweiTool.checkSign(authId, authSign)) {
							LogUtil.i("登录权限验证成功..."+ReflectUtil.invokeObjectMethod(userResultClass, result, "toString", 
									new Class[]{}, new Object[]{}, null));
							PayUtils.sendSuccessMessage(callBack, "登录权限验证成功...");
						}else {
							LogUtil.e("登录失败，登录签名认证错误...");
							PayUtils.sendFailMessage(callBack, "登录失败，登录签名认证错误...");
						}
					}else if (isChange!=null&&(Integer)isChange==1) {
						LogUtil.i("重新登录...");
						HuaweiInitCallback.login(activity, callBack);
					}else {
						LogUtil.i("登录成功...."+ReflectUtil.invokeObjectMethod(userResultClass, result, "toString", 
								new Class[]{}, new Object[]{}, null));
						PayUtils.sendSuccessMessage(callBack, "登录权限验证成功...");
					}
				} catch (Exception e) {
					LogUtil.i("登录反射失败....");
					LogUtil.error(String.valueOf(e.getCause()));
				}
			}
		};
		try {
			InvocationHandler handler=new HuaweiCallBack(activity,eventHandler);
			
			Object eventHandlerProxy=Proxy.newProxyInstance(activity.getClassLoader(), new Class[]{GameEventHandlerClass}, handler);
			// This overload names the SDK class by string rather than using GameServiceSDKClass;
			// the trailing 1 is passed as the SDK's int argument.
			ReflectUtil.invokeStaticMethod("com.huawei.gameservice.sdk.GameServiceSDK", "login", null,
					new Class[]{Activity.class,GameEventHandlerClass,int.class}, activity, eventHandlerProxy, 1);
		}catch (Exception e) {
			LogUtil.error(String.valueOf(e.getCause()));
			LogUtil.e("登录反射失败...");
		}
		
	}

	/**
	 * Update results are only logged; callBack is never sent a message from this method.
	 */
	public void checkUpdateSdk(final Activity activity,final Handler callBack){
		HuaweiCallBack.HuaweiEventhHandler eventHandler=new HuaweiCallBack.HuaweiEventhHandler() {
			
			@Override
			public void onSuccess(int reqType, Object result) {
				LogUtil.i("华为sdk更新成功..."+reqType);
			}
			
			@Override
			public void onFail(int errCode, Object result) {
				LogUtil.e("华为sdk更新失败..."+errCode);
			}
		};
		try {
			InvocationHandler handler=new HuaweiCallBack(activity,eventHandler);
			
			Object eventHandlerProxy=Proxy.newProxyInstance(activity.getClassLoader(), new Class[]{GameEventHandlerClass}, handler);
			ReflectUtil.invokeStaticMethod("com.huawei.gameservice.sdk.GameServiceSDK", "checkUpdate", null, new Class[]{Activity.class,GameEventHandlerClass}, 
										activity, eventHandlerProxy);
		} catch (Exception e) {
			LogUtil.e(String.valueOf(e.getCause()));
		}
	}
	
	@Override
	public void pay(final Activity activity, final ThirdPayInfo thirdPayInfo, final Handler callBack) {
		// Price must be digits, a dot and exactly two decimals: "6.00" passes, while "6", "6.0"
		// and ".50" fail.
		if (!Pattern.matches("^\\d+[.]\\d{2}$", thirdPayInfo.price)) {
			LogUtil.e("输入价格非法，价格必须要保留到小数点后2位");
			PayUtils.sendFailMessage(callBack, "输入价格非法，价格必须要保留到小数点后2位");
			return;
		}else if("".equals(thirdPayInfo.produceName)){
			LogUtil.e("商品名称为空");
			PayUtils.sendFailMessage(callBack, "商品名称为空");
			return;
		}else if(Pattern.matches(".*[#\\$\\^&*)=|\",/<>\\?:].*", thirdPayInfo.produceName)){
			LogUtil.e("商品名称包含非法字符...");
			PayUtils.sendFailMessage(callBack, "商品名称包含非法字符");
			return;
		}else if("".equals(thirdPayInfo.produceDesc)){
			LogUtil.e("商品描述不能为空....");
			PayUtils.sendFailMessage(callBack, "商品描述不能为空....");
			return;
		}else if(Pattern.matches(".*[#\\$\\^&*)=|\",/<>\\\\?\\^:].*", thirdPayInfo.produceDesc)){
			LogUtil.e("商品描述不能输入非法字符...");
			PayUtils.sendFailMessage(callBack, "商品描述不能输入非法字符...");
			return;
		}
		// The order is turned into signing data before any network call; only a non-empty map goes
		// on to the server.
		Map<String, String> signInfoPostData=getHuaweiPayInfoSignData(thirdPayInfo);
		if (!signInfoPostData.isEmpty()) {
			try {
				// The server URL comes from application metadata; the encrypted response must
				// contain "huawei_sign", which HuaweiTool merges with the order into the map
				// startPay receives.
				NetUtil.post(Tool.getMetaDataFromApplication(activity, Config.GET_THIRD_DATA, null), Tool.getSdkPostEncryptData(PAY_TYPE, THIRD_VERSION, signInfoPostData), true, new NetUtil.PostCallback() {
					
					@Override
					public void callback(String postResult) {
						Map<String, String> payParamMap=Tool.parseServerEncryptResult(postResult);
						if (payParamMap==null||payParamMap.isEmpty()) {
							LogUtil.e("签名信息获取失败...");
							PayUtils.sendFailMessage(callBack, "签名信息获取失败...");
							return;
						}
						String signStr=payParamMap.get("huawei_sign");
						Map<String, Object> requestPayParamMap=HuaweiTool.getPayInfo(thirdPayInfo, signStr);
						try {
							ReflectUtil.invokeStaticMethod(GameServiceSDKClass, "startPay", 
									new Class[]{Activity.class,Map.class,GameEventHandlerClass},
									new Object[]{activity,requestPayParamMap,new HuaweiPayCallback(callBack)}, null);
						} catch (Exception e) {
							LogUtil.error(String.valueOf(e.getCause()));
							PayUtils.sendFailMessage(callBack, "华为支付调用出错...");
						}
					}
				});
			} catch (Exception e) {
				LogUtil.error(String.valueOf(e.getCause()));
				PayUtils.sendFailMessage(callBack, "华为支付调用出错...");
			}
		}else {
			LogUtil.e("生成签名信息错误....");
			PayUtils.sendFailMessage(callBack, "传入支付参数错误，生成签名信息失败...");
		}
	}

	@Override
	public void exit(Activity activity, Handler callBack) {
		// Exit makes no SDK call and always reports success.
		PayUtils.sendSuccessMessage(callBack, "华为执行退出接口...");
	}

	@Override
	public void onActivityResult(Activity activity) {
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
	}

	@Override
	public void onRetart(Activity activity) {
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
		try {
			// The SDK's float window is shown on resume and hidden on pause, so it tracks whether
			// the activity is in the foreground.
			ReflectUtil.invokeStaticMethod(GameServiceSDKClass, "showFloatWindow", 
					new Class[]{Activity.class},new Object[]{activity},null);
		} catch (Exception e) {
			LogUtil.error(String.valueOf(e.getCause()));
		}
	}

	@Override
	public void onPause(Activity activity) {
		try {
			ReflectUtil.invokeStaticMethod(GameServiceSDKClass, "hideFloatWindow", 
					new Class[]{Activity.class},new Object[]{activity},null);
		} catch (Exception e) {
			LogUtil.error(String.valueOf(e.getCause()));
		}
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
		// The SDK is destroyed only when the finishing activity is the task root, so closing other
		// activities leaves it running.
		if (activity==null||!activity.isTaskRoot()) {
			return;
		}
		try {
			ReflectUtil.invokeStaticMethod(GameServiceSDKClass, "destroy", 
					new Class[]{Activity.class},new Object[]{activity},null);
		} catch (Exception e) {
			LogUtil.error(String.valueOf(e.getCause()));
		}
	}

	@Override
	public String getPayType() {
		return PAY_TYPE;
	}

}
