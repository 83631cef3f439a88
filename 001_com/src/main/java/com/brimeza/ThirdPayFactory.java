/*
 * Holds one instance of each channel implementation and returns a fixed one of them as the active
 * payment SDK. All fourteen are constructed when the class loads, even though only the selected
 * one is ever returned.
 */
package com.brimeza;

import com.brimeza.baidu.PayBaidu;
import com.brimeza.coolpad.PayCoolPad;
import com.brimeza.huawei.PayHuaWei;
import com.brimeza.jinli.PayjinLi;
import com.brimeza.m360.Pay360;
import com.brimeza.m4399.Pay4399;
import com.brimeza.meitu.PayMeiTu;
import com.brimeza.meizu.PayMeiZu;
import com.brimeza.nubiya.PayNuBiYa;
import com.brimeza.oppo.PayOppo;
import com.brimeza.payInterface.IPayThird;
import com.brimeza.uc.PayUc;
import com.brimeza.vivo.PayVivo;
import com.brimeza.xiaomi.PayXiaoMi;
import com.brimeza.ysdk.PayYSDk;
import com.util.LogUtil;

/**
 * 获得支付方式的工厂类
 *
 */
public class ThirdPayFactory {

    /**
     * Order matters: getThirdPay picks by position, so inserting or removing an entry changes
     * which channel is chosen.
     */
    private static final IPayThird[] payTypes = {
        new PayOppo(),
        new PayVivo(),
        new PayHuaWei(),
        new PayBaidu(),
        new PayMeiZu(),
        new PayMeiTu(),
        new PayNuBiYa(),
        new PayjinLi(),
        new Pay360(), 
        new PayXiaoMi(),
        new PayUc(),
        new PayCoolPad(),//酷派
        new Pay4399(),//4399
        new PayYSDk(),//应用宝
    };

    /**
     * Index 8 selects Pay360 (PayOppo is 0, PayVivo 1, through PayjinLi at 7); it must stay below
     * payTypes.length, which is 14, or getThirdPay throws ArrayIndexOutOfBoundsException.
     */
    private static final int payTypeIndex = 8;
    public static IPayThird getThirdPay() {
        LogUtil.i("使用的支付方式为" + payTypes[payTypeIndex].getClass().getName());

        return payTypes[payTypeIndex];
    }
}
