package com.tencent.ysdk.module.user;

import com.tencent.ysdk.api.YSDKApi;

/**
 * Stand-in for the Tencent YSDK's login result. A new one carries the current login state: flag 0
 * once YSDKApi.login has succeeded, NOT_LOGGED_IN before.
 */
public class UserLoginRet {

    public static final int NOT_LOGGED_IN = 1001;

    public int flag;

    public UserLoginRet() {
        flag = YSDKApi.isLoggedIn() ? 0 : NOT_LOGGED_IN;
    }
}
