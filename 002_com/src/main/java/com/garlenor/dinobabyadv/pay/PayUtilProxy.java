/*
 * Builds one proxy around an SDKPay on the first getInstance call and keeps the Activity from
 * BaseActivity.getContext() for later use. Pay requests are moved to the UI thread before they
 * reach the SDK. SDK results come back through a callback that is also moved to the UI thread.
 * Results go to Native.handlePaymentResult as 0 for success, 1 for failure and 2 for cancel, and
 * the pay point and message are dropped.
 */
package com.garlenor.dinobabyadv.pay;

import android.app.Activity;
import android.content.Context;

import com.garlenor.dinobabyadv.BaseActivity;
import com.garlenor.dinobabyadv.Native;
import com.garlenor.dinobabyadv.pay.impl.SDKPay;

public class PayUtilProxy {
	/**
	 * 该类被设计成一个单例类，以保证内部的计费工具类始终只有一个实例对象存在。
	 */	
	
	private static PayUtilProxy mInstance = null;
	private IPay mPayImpl = null;
	private Context mCtx = null;

	private PayUtilProxy(final Activity ctx) {
		mCtx = ctx;
		// The BasePay cast on the next line relies on SDKPay extending BasePay.
		mPayImpl = new SDKPay(mCtx);
		((BasePay)mPayImpl).setPayCallback(new IPayCallback() {

			@Override
			public void onPaySuccess(final int payPoint) {
                ctx.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                            Native.handlePaymentResult(0);
                    }

            });
			}

			@Override
			public void onPayFailed(final int payPoint, String msg) {
                ctx.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                            Native.handlePaymentResult(1);
                    }
                });
			}

			@Override
			public void onPayCanceled(final int payPoint, String msg) {
                ctx.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                            Native.handlePaymentResult(2);
                    }
                });
			}
			
		});
		
	}
	
	/*
	 * 返回全局唯一的PayUtilProxy实例对象。
	 */
	public static PayUtilProxy getInstance() {
		if (mInstance == null) {
			// BaseActivity.getContext() must return an Activity the first time this runs, or the
			// cast throws.
			mInstance = new PayUtilProxy((Activity)BaseActivity.getContext());
		}
		return mInstance; 
    }
	
	/*
	 * 计费工具初始化时调用。以便实现类计费SDK做一些必要的初始化工作。
	 */
	public void init() {
		mPayImpl.init(mCtx);
	}
	
	/*
	 * 程序退出时调用。以便实现类计费SDK做一些必要的释放工作。
	 */
	public void uninit() {
		mPayImpl.uninit(mCtx);
	}
	
	/**
	 * 是否需要背景音乐
	 */
	public boolean isMusicOn() {
		return mPayImpl.isMusicOn();
	}
	
	public boolean enableSdkMusicConfig() {
		return mPayImpl.enableSDKMusicControl();
	}

	/*
	 * 根据传入的商品ID或其他信息来发起一次支付操作。
	 */
	public void doPay(final int payPoint) {
		((Activity)mCtx).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mPayImpl.doPay(payPoint);
			}
			
		});
	}
	
	/*
	 * 返回渠道SDK包名。
	 */
	public String getSDKPackName() {
		return mPayImpl.getSDKPackName();
	}
}
