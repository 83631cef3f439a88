/*
 * Stand-in for the jinli (gionee) game SDK's quit dialog listener: quit or cancel.
 */
package com.gionee.gamesdk.callback;

public interface QuitGameCallback {

    void onQuit();

    void onCancel();
}
