package com.mt.pay;

/**
 * The game's side of a pay: one of the three is called once the channel answers.
 */
public interface PayCallBack {

    public void onSuccess(String msg);

    public void onFail(String msg);

    public void onCancel(String msg);
}
