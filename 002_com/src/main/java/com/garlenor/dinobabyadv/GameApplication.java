package com.garlenor.dinobabyadv;

import android.content.Context;

import com.mt.util.ControlCenter;
import com.unicom.shield.UnicomApplicationWrapper;

public class GameApplication extends UnicomApplicationWrapper {

    @Override
    public void onCreate() {
        super.onCreate();
        ControlCenter.init(this);
    }

    /**
     * Android calls this before onCreate, so initDex runs before ControlCenter.init.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ControlCenter.initDex(base);
    }
}
