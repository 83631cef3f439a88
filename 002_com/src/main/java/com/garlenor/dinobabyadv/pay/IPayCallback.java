/*
 * Reports a payment outcome, success or failure or cancel with a message, each with its pay point.
 */
package com.garlenor.dinobabyadv.pay;

public interface IPayCallback {
 
	/*
	 * 支付结束回调
	 * 
	 * int payPoint: 该值在android端不使用
	 */
	public void onPaySuccess(int payPoint);
    public void onPayFailed(int payPoint,String msg); 
    public void onPayCanceled(int payPoint,String msg);
}
