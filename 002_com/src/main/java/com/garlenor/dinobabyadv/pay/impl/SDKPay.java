/*
 * Connects the game's numbered pay points to the MtPay payment library. doPay turns a pay point
 * into a code, then queues work on the main thread that checks the network, calls MtPay.pay and
 * relays each outcome to the callback held by BasePay, together with a toast. init starts MtPay
 * with the context cast to an Activity, and doPay casts the stored context the same way, so both
 * need an Activity. uninit does nothing.
 */
package com.garlenor.dinobabyadv.pay.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.garlenor.dinobabyadv.Native;
import com.garlenor.dinobabyadv.pay.BasePay;
import com.garlenor.dinobabyadv.pay.IPay;
import com.mt.pay.PayCallBack;
import com.mt.util.MtPay;

public class SDKPay extends BasePay implements IPay{
    private static final String TAG = SDKPay.class.getSimpleName();
    @Override
    public String getSDKPackName() {
        return "egame";
    }
    /**
     * Pay points 1 to 15 map to their own number as a string, so 9 gives "9". Any other value,
     * including 0 or a negative, gives an empty string, which doPay still passes to MtPay.pay.
     */
    public String getSDKPayCode(int payPoint){
        String code = "";
        switch (payPoint) {
            case 1: code = "1"; break; //新手大礼包
            case 2: code = "2"; break; //超值大礼包
            case 3: code = "3"; break; //钻石礼包
            case 4: code = "4"; break; //金币礼包
            case 5: code = "5"; break; //复活
            case 6: code = "6"; break; //畅玩大礼包
            case 7: code = "7"; break; //解锁可宝
            case 8: code = "8"; break; //解锁飞天宝
            case 9: code = "9"; break; //钻石x30
            case 10: code = "10"; break; //钻石x60
            case 11: code = "11"; break; //钻石x150
            case 12: code = "12"; break; //一键满级
            case 13: code = "13"; break; //通关奖励
            case 14: code = "14"; break; //黄金月卡
            case 15: code = "15"; break; //道具一键满级
            default:break;
        }
        return code;
    }
    /**
     * Uses the same 1 to 15 range as getSDKPayCode. Any other pay point gives an empty name.
     */
    public String getSDKPayName(int payPoint){
        String name = "";
        switch (payPoint) {
            case 1: name = "新手大礼包"; break;
            case 2: name = "超值大礼包"; break;
            case 3: name = "钻石礼包"; break;
            case 4: name = "金币礼包"; break;
            case 5: name = "复活"; break;
            case 6: name = "畅玩大礼包"; break;
            case 7: name = "解锁可宝"; break;
            case 8: name = "解锁飞天宝"; break;
            case 9: name = "钻石x30"; break;
            case 10: name = "钻石x60"; break;
            case 11: name = "钻石x150"; break;
            case 12: name = "一键满级"; break;
            case 13: name = "通关奖励"; break;
            case 14: name = "黄金月卡"; break;
            case 15: name = "道具一键满级"; break;
            default:break;
        }
        return name;
    }
    public SDKPay(Context ctx){super(ctx);}

    /**
     * Reports music as always on, and the next method turns off SDK control of music.
     */
    @Override
    public boolean isMusicOn(){return true;}
    @Override
    public boolean enableSDKMusicControl(){return false;}

    @Override
    public void doPay(final int payPoint) {
        final String payCode = getSDKPayCode(payPoint);
        final String payName = getSDKPayName(payPoint);
        // Each call builds a Handler on the context's main looper, so the SDK call and the toasts
        // run on the UI thread even when doPay is called from another thread.
        Handler mainHandler = new Handler(mCtx.getMainLooper());
        Runnable myRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                try {
                    // Without a network the SDK is never called. The callback gets onPayFailed
                    // with an empty message.
                    if(Native.isNetworkAvailable()){
                        // If mCtx is not an Activity, this cast throws. The catch below turns that
                        // into a failure report.
                        MtPay.pay((Activity) mCtx,payCode,new PayCallBack()
                        {
                            @Override
                            public void onSuccess(String msg) {
                                // The game callback is told first, and the toast and log follow.
                                mCallback.onPaySuccess(payPoint);
                                Toast.makeText(mCtx, "支付成功",
                                        Toast.LENGTH_LONG).show();
                                Log.i(TAG, "onSuccess:" + msg);
                            }
                            @Override
                            public void onFail(String msg) {
                                mCallback.onPayFailed(payPoint,msg);
                                Toast.makeText(mCtx, "支付失败",
                                        Toast.LENGTH_LONG).show();
                                Log.i(TAG, "onFail:" + msg);
                            }
                            @Override
                            public void onCancel(String msg) {
                                mCallback.onPayCanceled(payPoint,msg);
                                Toast.makeText(mCtx, "支付取消",
                                        Toast.LENGTH_LONG).show();
                                Log.i(TAG, "onCancel:" + msg);
                            }
                        });
                    }else{
                        mCallback.onPayFailed(payPoint,"");
                        Toast.makeText(mCtx, "支付失败，请连接网络",
                                Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Any exception raised while checking the network or starting the payment is
                    // reported like a missing network: onPayFailed with an empty message.
                    e.printStackTrace();
                    mCallback.onPayFailed(payPoint,"");
                    Toast.makeText(mCtx, "支付失败",
                            Toast.LENGTH_LONG).show();
                }
            }
        };
        // A delay of 0 still only queues the Runnable, so doPay returns before the payment starts.
        mainHandler.postDelayed(myRunnable, 0);
    }
    @Override
    public void init(Context ctx)
    {
        try {
            // Exceptions from start are only printed, so init never reports a failure to its
            // caller.
            MtPay.start((Activity)ctx);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void uninit(Context ctx) {

    }
}
