/*
 * Stand-in for the jinli (gionee) game SDK's pay listener: success, or failure with an error code
 * and its description.
 */
package com.gionee.gamesdk.callback;

public interface PayCallback {

    void onSuccess();

    void onFail(String code, String message);
}
