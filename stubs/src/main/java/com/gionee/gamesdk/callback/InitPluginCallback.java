/*
 * Stand-in for the jinli (gionee) game SDK's plugin init listener: an event code, 0 when ready.
 */
package com.gionee.gamesdk.callback;

public interface InitPluginCallback {

    void onEvent(int code);
}
