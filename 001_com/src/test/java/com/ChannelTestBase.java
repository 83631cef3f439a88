/*
 * Shared setup for the channel tests. It provides a Robolectric activity, meta-data written into
 * the app's package info, and a main-looper handler that records every message in answers.
 * StandIn.paid is cleared both before and after each test so a paid test does not leak into the
 * next one. Tests set the switch, call a channel, then read lastAnswer, which flushes the looper
 * first.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brimeza.payInterface.IPayThird;
import com.brimeza.util.PayUtils;
import com.info.ThirdPayInfo;
import com.util.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.StandIn;

/** An activity, the channel's meta-data, and a handler that keeps every answer. */
@RunWith(RobolectricTestRunner.class)
public abstract class ChannelTestBase {

    protected Activity activity;
    protected final List<Message> answers = new ArrayList<>();
    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A copy is stored because the looper recycles the message once handleMessage returns.
            answers.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUpActivity() {
        StandIn.paid = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void unpaid() {
        StandIn.paid = false;
    }

    /**
     * The value goes into the ApplicationInfo the package manager hands out, so code reading
     * meta-data sees it. Tests call this before init, and a Bundle is created when none exists.
     */
    protected void meta(String key, String value) {
        ApplicationInfo info = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString(key, value);
    }

    protected ThirdPayInfo payInfo(String code, String price, String name) {
        Map<String, String> map = new HashMap<>();
        map.put("payCode", code);
        map.put("price", price);
        map.put("produceName", name);
        // The description is always "购买" plus the name. Tests that need a different one overwrite
        // produceDesc afterwards.
        map.put("produceDesc", "购买" + name);
        return PayUtils.getPayInfo(activity, map);
    }

    /** Pays once with the switch set (success), then once unpaid (unpaidAnswer). */
    protected void assertPaidThenUnpaid(IPayThird pay, String code, String price, String name, int unpaidAnswer) {
        // The switch must be set before pay, because the answer is checked right after the call.
        StandIn.paid = true;
        pay.pay(activity, payInfo(code, price, name), handler);
        assertEquals(Config.PAY_SUCCESS, lastAnswer());
        StandIn.paid = false;
        pay.pay(activity, payInfo(code, price, name), handler);
        assertEquals(unpaidAnswer, lastAnswer());
    }

    /** Runs the main looper and gives the last answer's what (Config.PAY_*). */
    protected int lastAnswer() {
        // Without idle, messages posted to the main looper would still be queued and answers could
        // be empty. Earlier answers are never cleared, so only the last one is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("no answer reached the handler", answers.isEmpty());
        return answers.get(answers.size() - 1).what;
    }
}
