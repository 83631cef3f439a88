/*
 * Reads this SDK's app id, key, secret and cp info from application meta-data and builds the
 * signed Bundle that PayMeiZu.pay hands to singlePay. generatePayInfo joins the order fields into
 * a key=value string, appends the secret, signs it through MD5Utils.sign by reflection, and copies
 * the same values into the Bundle. The getters fall back to fixed text only when the context is
 * null; otherwise Tool's result is returned as is.
 */
package com.brimeza.meizu;

import android.content.Context;
import android.os.Bundle;

import com.info.ThirdPayInfo;
import com.util.LogUtil;
import com.util.Tool;
import com.util.reflect.ReflectUtil;

public class MeiZuUtil {

    private static final String MEI_ZU_APP_ID = "meizu_app_id";
    private static final String MEI_ZU_APP_KEY = "meizu_app_key";
    private static final String MEI_ZU_APP_SECRET = "meizu_app_secret";
    private static final String MEI_ZU_CP_INFO = "meizu_cp_info";

    public static Bundle generatePayInfo(Context context,ThirdPayInfo thirdPayInfo) throws Exception{
        // A null thirdPayInfo, or a null result from the sign call, yields null, which
        // PayMeiZu.pay reports as a failure; exceptions are declared and left to the caller.
        if(thirdPayInfo != null){
            String price = thirdPayInfo.price;
            String appId = MeiZuUtil.getMeiZuAppId(context);
            String appSecret = MeiZuUtil.getMeiZuAppSecret(context);
            String cpOrderId = thirdPayInfo.orderId;
            String productId = thirdPayInfo.payCode;
            String productSubject = thirdPayInfo.produceName;
            String productBody = thirdPayInfo.produceDesc;

            // Taken once so the create_time in the signed string and the createTime in the Bundle
            // carry the same value.
            long createTime = System.currentTimeMillis();

            // Keys go in alphabetical order with & between pairs and none after user_info; a null
            // field is written as the text null. Example: app id A, order O1, time 1000, body B,
            // product P, subject S, price 6, cp info C gives
            // app_id=A&cp_order_id=O1&create_time=1000&pay_type=0&product_body=B&product_id=P&product_subject=S&total_price=6&user_info=C,
            // and then the colon and secret below.
            String signStrBegin = "app_id=" + appId + "&";
            String signStrCpOrderId = "cp_order_id=" + cpOrderId + "&";
            String signStrCreateTime = "create_time=" + String.valueOf(createTime) + "&";
            String signStrPayType = "pay_type=" + String.valueOf(0) + "&";
            String signStrProductBody = "product_body=" + productBody + "&";
            String signStrProductId = "product_id=" + productId + "&";
            String signStrProductSubject = "product_subject=" + productSubject + "&";
            String signStrTotalPrice = "total_price=" + price + "&";
            String signStrUserInfo = "user_info=" + MeiZuUtil.getMeiZuCpInfo(context);

            StringBuffer sb = new StringBuffer();
            sb.append(signStrBegin);
            sb.append(signStrCpOrderId);
            sb.append(signStrCreateTime);
            sb.append(signStrPayType);
            sb.append(signStrProductBody);
            sb.append(signStrProductId);
            sb.append(signStrProductSubject);
            sb.append(signStrTotalPrice);
            sb.append(signStrUserInfo);
            sb.append(":");
            sb.append(appSecret);

            // The whole string, secret included, is what gets signed; the result is later cast to
            // String, so any other return type throws ClassCastException.
            Object signRes = ReflectUtil.invokeStaticMethod("com.meizu.gamesdk.utils.MD5Utils","sign",null,new Class<?>[]{String.class},sb.toString());
            if(signRes != null){
                Bundle payParam = new Bundle();
                payParam.putString("orderAppid",appId);
                payParam.putString("cpInfo",MeiZuUtil.getMeiZuCpInfo(context));
                payParam.putString("amount",price);
                payParam.putString("orderId",cpOrderId);
                payParam.putString("productBody",productBody);
                payParam.putString("productId",productId);
                payParam.putString("productSubject",productSubject);
                // payType 0 matches pay_type=0 in the signed string; payChannel, dis_sms and
                // signType are fixed and are not part of the signed text.
                payParam.putInt("payType",0);
                payParam.putString("sign",(String)signRes);
                payParam.putString("signType","md5");
                payParam.putBoolean("dis_sms",false);
                payParam.putLong("createTime",createTime);
                payParam.putInt("payChannel",0);
                return payParam;
            }else{
                LogUtil.e("签名信息为空...");
            }
        }
        return null;
    }

    public static String getMeiZuAppId(Context context){
        String appId = "YOUR_MEIZU_APP_ID";
        if(context != null){
            appId = Tool.getMetaDataFromApplication(context,MEI_ZU_APP_ID,null);
            LogUtil.i("获取到的appid为：" + appId);
        }
        return appId;
    }

    public static String getMeiZuAppKey(Context context){
        String appKey = "YOUR_MEIZU_APP_KEY";
        if(context != null){
            appKey = Tool.getMetaDataFromApplication(context,MEI_ZU_APP_KEY,null);
            LogUtil.i("获取到的appKey为" + appKey);
        }
        return appKey;
    }

    public static String getMeiZuAppSecret(Context context){
        String appSecret = "YOUR_MEIZU_APP_SECRET";
        if(context != null){
            appSecret = Tool.getMetaDataFromApplication(context,MEI_ZU_APP_SECRET,null);
            // the secret itself is never written to the log
            LogUtil.i("获取到的appSecret为：" + (appSecret != null ? "******" : null));
        }
        return appSecret;
    }

    public static String getMeiZuCpInfo(Context context){
        String cpInfo = "text";
        if(context != null){
            cpInfo = Tool.getMetaDataFromApplication(context,MEI_ZU_CP_INFO,null);
        }
        return cpInfo;
    }
}
