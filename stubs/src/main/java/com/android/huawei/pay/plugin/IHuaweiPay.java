package com.android.huawei.pay.plugin;

/**
 * Stand-in for the huawei pay plugin's interface: PayHuaWei.isInit only asks whether this class is
 * on the class path.
 */
public interface IHuaweiPay {
}
