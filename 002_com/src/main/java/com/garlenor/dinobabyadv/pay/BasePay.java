/*
 * Holds the Context and result callback that pay implementations share; the callback stays null
 * until setPayCallback.
 */
package com.garlenor.dinobabyadv.pay;

import android.content.Context;

public class BasePay {

	protected Context mCtx = null;
	
	protected IPayCallback mCallback = null;
	
	public BasePay(Context ctx) {
		mCtx = ctx;
	}
	
	public void setPayCallback(IPayCallback callback) {
		mCallback = callback;
	}
}
