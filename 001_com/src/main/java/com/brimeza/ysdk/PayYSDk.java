package com.brimeza.ysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.info.ThirdPayInfo;
import com.brimeza.payInterface.IPayThird;
import com.brimeza.util.PayUtils;
import com.util.LogUtil;
import com.util.reflect.ReflectUtil;

public class PayYSDk implements IPayThird {

    private static final String PAY_TYPE = "ysdk";
    Class<?> YSDKApiCLass = null;

    @Override
    public String getPayType() {
        return PAY_TYPE;
    }

    @Override
    public void applicationInit(Context context) {

    }

    @Override
    public boolean init(Context context, Handler handler) {
        return true;
    }

    @Override
    public boolean isInit() {
        return PayUtils.hasAddThirdSdk("com.tencent.ysdk.api.YSDKApi");
    }

    @Override
    public void start(Activity activity, Handler handler) {
        try{
            YSDKApiCLass = ReflectUtil.RefClass("com.tencent.ysdk.api.YSDKApi");
            ReflectUtil.invokeStaticMethod(YSDKApiCLass,"onCreate",new Class<?>[]{Activity.class},new Object[]{activity},null);
            ReflectUtil.invokeStaticMethod(YSDKApiCLass,"handleIntent",new Class<?>[]{Intent.class},new Object[]{activity.getIntent()},null);

            Class<?> ePlatformClass = ReflectUtil.RefClass("com.tencent.ysdk.framework.common.ePlatform");
            Enum PlatExtendEnum = Enum.valueOf((Class<Enum>) ePlatformClass, "Guest");
          ReflectUtil.invokeStaticMethod(YSDKApiCLass,"login",new Class<?>[]{ePlatformClass},new Object[]{  PlatExtendEnum},null) ;
        }catch (Exception e ){
            LogUtil.error(e.getMessage().toString());
        }
    }
    @Override
    public void exit(Activity activity, Handler handler) {

    }

    @Override
    public void onActivityResult(Activity activity) {

    }


    @Override
    public void pay(Activity activity, final ThirdPayInfo thirdPayInfo, Handler handler) {
        try{
            int isLogin = (int) ReflectUtil.getField(null,"com.tencent.ysdk.module.user.UserLoginRet",new Class<?>[]{},new Object[]{},"flag",false,-1);
            if(isLogin!=0)  PayUtils.sendFailMessage(handler, "登录失败，请重新登录...");

        }catch (Exception e){
            LogUtil.error(e.getMessage().toString());
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRetart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }
}
