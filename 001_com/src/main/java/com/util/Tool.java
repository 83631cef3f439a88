/*
 * Static helpers for price parsing, app metadata, asset text and the JSON exchanged with the
 * third-party SDK parameter server. The builder methods produce request bodies keyed by Config
 * names. The parse methods read a reply whose code field must equal 1 before its nested object is
 * flattened into a String map by parseJsonMap. The JSON and resource helpers log the failures they
 * catch and return null, a default or an empty result.
 */
package com.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Tool {

    /**
     * Truncates rather than rounds: "12.99" becomes "12" and then 12, and "-3.7" gives -3. A value
     * StringsUtil.isValue rejects gives 0. Text such as ".5" leaves an empty string, and
     * Integer.valueOf throws NumberFormatException on it.
     */
    public static int castPriceToInt(String price) {
        int result = 0;
        if (StringsUtil.isValue(price)) {

            String baseString  = price;
            if (baseString.contains(".")) {
                baseString = baseString.substring(0, baseString.indexOf("."));
            }
            result = Integer.valueOf(baseString);
        }
        return result;
    }

    public static String getAppName(Context context) {

        // Stays null if the package lookup or the label load fails.
        String appName = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return appName;
    }

    public static String getMetaDataFromApplication(Context context, String key, String defaultValue) {
        String metaDataValue = defaultValue;
        if (context != null && StringsUtil.isValue(key)) {
            try {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                if (applicationInfo != null) {
                    Bundle bundle = applicationInfo.metaData;

                    if (bundle != null) {
                        // bundle.get returns any stored type and String.valueOf turns it into
                        // text, so an integer meta-data value 123 comes back as "123". A missing
                        // key keeps defaultValue.
                        Object object = bundle.get(key);
                        if (object != null) {
                            metaDataValue = String.valueOf(object);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return metaDataValue;
    }

    public static String getSDKPostData(String sdkName,String sdkVersion){
        // Produces {"queryThirdSdkParams":{"thirdSdkName":…,"thirdSdkVer":…}}. A null name or
        // version is left out, because JSONObject.put with a null value removes the key.
        JSONObject path = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            params.put(Config.THIRD_SDK_NAME,sdkName);
            params.put(Config.THIRD_SDK_VERSION,sdkVersion);
            path.put("queryThirdSdkParams",params);
        } catch (JSONException e) {
            LogUtil.error(String.valueOf(e.getCause()));
        }
        return path.toString();
    }

    public static String getSdkPostEncryptData(String thirdName,String thirdVer, Map<String,String> params){
        JSONObject path = new JSONObject();
        JSONObject data = new JSONObject();
        try{
            data.put(Config.THIRD_SDK_NAME,thirdName);
            data.put(Config.THIRD_SDK_VERSION,thirdVer);
            // The key encrpyt matches the one parseServerEncryptResult reads, so the two must
            // change together.
            data.put("encrpyt",new JSONObject(params));
            path.put("encryptThirdSdk",data);
        }catch (Exception e){
            LogUtil.error(String.valueOf(e.getCause()));
        }
        return path.toString();
    }

    public static String getStringByAssets(Context context, String fileName, String charsetName) {
        String result = null;
        if (context != null && StringsUtil.isValue(fileName)) {
            // try-with-resources closes the asset stream even when reading fails. A missing file
            // returns null.
            try (InputStream inputStream = context.getAssets().open(fileName)) {
                //获取文件的字节数
                int length = inputStream.available();
                //创建byte数组
                byte[] buffer = new byte[length];
                //将文件中的数据读到byte数组中
                inputStream.read(buffer);
                result = new String(buffer, charsetName);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    /**
     * 解析json数据为Map
     */
    public static Map<String, String> parseJsonMap(JSONObject jsonObject) {
        Map<String, String> map = new HashMap<String, String>();
        if (jsonObject != null) {
            Iterator<String> iterable = jsonObject.keys();
            if (iterable != null) {
                while (iterable.hasNext()) {
                    String key = iterable.next();
                    if (key != null) {
                        // optString converts every value to text, so the number 5 becomes "5" and
                        // a nested object becomes its JSON string. A null input yields an empty
                        // map, not null.
                        map.put(key, jsonObject.optString(key));
                    }
                }
            }
        }
        return map;
    }

    //解析加密接口三方sdk数据
    public static Map<String,String> parseServerEncryptResult(String serverResult){
        Map<String, String> encryptParams = null;
        try{

           if(serverResult != null){
               JSONObject result = new JSONObject(serverResult);
               // getInt throws when code is absent or not numeric, so such replies also end in the
               // catch and return null.
               int returnCode = result.getInt("code");
               if(1==returnCode){
                   // A reply with code 1 but no encrpyt object returns an empty map, because
                   // optJSONObject gives null and parseJsonMap handles that.
                   encryptParams = Tool.parseJsonMap(result.optJSONObject("encrpyt"));
               }else{
                   LogUtil.e("code为0,服务器没有下行信息...");
               }
           }else
              LogUtil.e("服务无响应... ");
        }catch (JSONException e){
            LogUtil.error(e.toString());
        }
        return encryptParams;
    }

    //处理获取三方SDK数据
    public static Map<String,String> parseServerGetResult(String serverGetResult){
        Map<String,String> serverGetMap = null;
        if(serverGetResult != null){
            try{
                JSONObject all = new JSONObject(serverGetResult);
                // optInt yields 0 for a missing or non-numeric code, so those replies count as
                // failures and return null instead of throwing.
                int stateCode = all.optInt("code");
                if(stateCode==1){
                    // Reads the params object, where parseServerEncryptResult reads encrpyt
                    // instead.
                    serverGetMap = Tool.parseJsonMap(all.optJSONObject("params"));
                }else {
                    LogUtil.e("获取华为sdk信息失败，服务器没有响应...");
                }
            }catch (Exception e){
                LogUtil.error(e.toString());
            }
        }
        return serverGetMap;
    }
}
