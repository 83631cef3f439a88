package com.mt.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mt.act.Gift;
import com.mt.act.Prop;
import com.mt.act.VerifyCodeCallBack;
import com.mt.act.VerifyState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import stubs.StandIn;

/**
 * Stand-in for the publisher's exchange-code service: a small code table held here. An unknown
 * code is CODE_VERIFY_UNKOWN, one past its date CODE_VERIFY_TIMEOUT, one redeemed before
 * CODE_VERIFY_USERD; else CODE_VERIFY_SUCCESS with the code's gift, and the code is redeemed.
 * Answers come on the main thread.
 */
public class MtActivity {

    private static final Map<String, Gift> GIFTS = new HashMap<String, Gift>();
    private static final Map<String, Long> EXPIRES = new HashMap<String, Long>();
    private static final Set<String> REDEEMED = new HashSet<String>();

    static {
        code("DINO2026", Long.MAX_VALUE, new Gift("新手礼包", "金币300、可宝、飞天宝",
                new Prop("G1", 200), new Prop("G1", 100), new Prop("R1", 1), new Prop("R3", 1)));
        code("DIAMOND50", Long.MAX_VALUE, new Gift("钻石礼包", "钻石50、子弹5、体力3",
                new Prop("J1", 50), new Prop("B1", 5), new Prop("P1", 3)));
        code("SPRING2015", 1433116800000L, new Gift("春节礼包", "金币100", new Prop("G1", 100)));
    }

    private static void code(String code, long expires, Gift gift) {
        GIFTS.put(code, gift);
        EXPIRES.put(code, expires);
    }

    public static void verifyExchangeCode(Activity activity, String code, final VerifyCodeCallBack callBack) {
        StandIn.say("exchange code " + code);
        // The code table and the redeemed set live only in this process, so a restart makes every
        // code redeemable again; the activity argument is unused and no network request is made.
        final Gift gift = GIFTS.get(code);
        final VerifyState state;
        synchronized (REDEEMED) {
            if (gift == null) {
                state = VerifyState.CODE_VERIFY_UNKOWN;
            } else if (System.currentTimeMillis() > EXPIRES.get(code)) {
                state = VerifyState.CODE_VERIFY_TIMEOUT;
            } else if (!REDEEMED.add(code)) {
                state = VerifyState.CODE_VERIFY_USERD;
            } else {
                state = VerifyState.CODE_VERIFY_SUCCESS;
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.verifyResult(state, state == VerifyState.CODE_VERIFY_SUCCESS ? gift : null);
            }
        });
    }
}
