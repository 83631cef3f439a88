/*
 * Requests a payment order on a worker thread, then on the UI thread turns the reply into a call
 * on the SDK class passed in. doInBackground sends the request pairs through NetworkRequestAgent,
 * and onPostExecute parses the returned string as JSON. On respCode "200" it builds the SDK's
 * pay-info object and a runtime callback proxy by reflection, then calls pay or payNow on that
 * class. A non-200 code or any exception sends a failure message to the Handler.
 */
package com.brimeza.vivo;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;

import com.info.ThirdPayInfo;
import com.brimeza.util.PayUtils;
import com.brimeza.util.vivo.JsonParser;
import com.brimeza.util.vivo.network.NetworkRequestAgent;
import com.brimeza.vivo.callback.VivoSinglePayResultListener;
import com.util.LogUtil;
import com.util.reflect.ReflectUtil;

import java.lang.reflect.Proxy;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class InitialPayTask extends AsyncTask<NameValuePair, Integer, String> {   
	private ThirdPayInfo mPayInfo;
	private Activity mActivity;
	private Class<?> VivoUnionSdkClass = null;
	private Handler callback = null;
	/**
	 * Chooses the SDK entry point: 1 calls pay, while 2 and 3 call payNow with an extra int of 1
	 * or 2. With any other value the objects are built, but no call is made and nothing is sent to
	 * the Handler.
	 */
	private int mPayType;
	
    public InitialPayTask(Activity activity, ThirdPayInfo info, int payType, Class<?> vivoUnionSdkClass, Handler handler){
    	mActivity = activity;
    	mPayType = payType;
    	mPayInfo = info;
    	VivoUnionSdkClass = vivoUnionSdkClass;
    	callback = handler;
    }
    @Override
    protected String doInBackground(NameValuePair... params) {
        // The raw string result is handed unchanged to onPostExecute.
        return new NetworkRequestAgent().initialPayment(params);   
    }   
       
    @Override
    protected void onPreExecute() {   
    }   
       
    @Override
    protected void onPostExecute(String jsonData) {   
        //返回的数据，可能为错误码，也可能为正确的JSON数据包
      try{
    	  // A reply that is not valid JSON throws here and ends in the generic failure message at
    	  // the bottom.
    	  JSONObject json = new JSONObject(jsonData);
    	  
    	  String respCode = JsonParser.getString(json, "respCode");
    	  if(respCode.equals("200")){//请求订单成功
	        	
	            //构建支付信息
	            Class<?> VivoPayInfoClass = Class.forName("com.vivo.unionsdk.open.VivoPayInfo");
	            // All seven constructor parameters are String, so their order alone decides their
	            // meaning: product name twice, then amount, signature, app ID, order number and
	            // null.
	            Object vivoPayInfo = ReflectUtil.newInstance(VivoPayInfoClass,
	            		new Class[]{String.class,String.class,String.class,
            			String.class,String.class,String.class,String.class},
	            		new Object[]{mPayInfo.produceName,mPayInfo.produceName,
	            		JsonParser.getString(json, "orderAmount"),
	            		JsonParser.getString(json, "vivoSignature"),
	            		UtilVivo.getVivoAppId(mActivity),
	            		JsonParser.getString(json, "vivoOrder"),
	            		null});
	            //构建支付回调
	            
	            Class<?> VivoPayCallbackClass = Class.forName("com.vivo.unionsdk.open.VivoPayCallback");
	            // Every call the SDK makes on this proxy goes to VivoSinglePayResultListener,
	            // which holds the result Handler.
	            Object payCallback = Proxy.newProxyInstance(mActivity.getClassLoader(),
	    				new Class[]{VivoPayCallbackClass},
	    				new VivoSinglePayResultListener(callback));
	            
	            if(mPayType == 1){
	            	ReflectUtil.invokeStaticMethod(VivoUnionSdkClass, "pay", 
	    					new Class[]{Activity.class,VivoPayInfoClass,
	    					VivoPayCallbackClass},
	    					new Object[]{mActivity,vivoPayInfo,
	    					payCallback},null);
	            }
	            else if(mPayType == 2){
	            	ReflectUtil.invokeStaticMethod(VivoUnionSdkClass, "payNow", 
	    					new Class[]{Activity.class,VivoPayInfoClass,
	    					VivoPayCallbackClass,int.class},
	    					new Object[]{mActivity,vivoPayInfo,
	    					payCallback,1},null);
	            }
	            else if(mPayType == 3){
	            
	            ReflectUtil.invokeStaticMethod(VivoUnionSdkClass, "payNow", 
    					new Class[]{Activity.class,VivoPayInfoClass,
    					VivoPayCallbackClass,int.class},
    					new Object[]{mActivity,vivoPayInfo,
    					payCallback,2},null);
	            }
	        }else{//请求订单失败
	        	PayUtils.sendFailMessage(callback, "获取订单错误...");
	        	LogUtil.e("获取订单错误");
	        }
      
    	  }catch(Exception e){
    		  // This also catches reflection failures, such as missing SDK classes, so they get
    		  // the same message as network errors.
    		  PayUtils.sendFailMessage(callback, "网络异常，未知错误...");
    	  }
    }   
   
}
