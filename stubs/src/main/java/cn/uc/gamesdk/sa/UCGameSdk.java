package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.os.Bundle;

import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the uc game SDK's entry point: defaultSdk gives the one instance; setCallback keeps
 * a listener by key (0 = the game SDK's UCCallbackListener, 1 = the pay SDK's listener); init
 * answers the key-0 listener with code 0; exit confirms with code 0.
 */
public class UCGameSdk {

    private static final UCGameSdk DEFAULT = new UCGameSdk();

    private final Map<Integer, Object> callbacks = new HashMap<>();

    public static UCGameSdk defaultSdk() {
        return DEFAULT;
    }

    public void setCallback(int key, Object listener) {
        callbacks.put(key, listener);
    }

    public void init(Activity activity, Bundle params) {
        System.out.println("[uc gamesdk] init " + params.getString("app_id"));
        Object listener = callbacks.get(0);
        if (listener instanceof UCCallbackListener) {
            ((UCCallbackListener) listener).callback(0, "初始化成功");
        }
    }

    public void exit(Activity activity, UCCallbackListener listener) {
        System.out.println("[uc gamesdk] exit");
        listener.callback(0, "退出游戏");
    }
}
