package com.huawei.gameservice.sdk.api;

/**
 * Stand-in for the huawei game service SDK's login answer. An authorised login (isAuth 1) carries
 * ts and gameAuthSign, the sign of appId + ts + playerId; isChange 1 tells that the player changed
 * account.
 */
public class UserResult {

    public String playerId;
    public Integer isAuth;
    public Integer isChange;
    public String ts;
    public String gameAuthSign;

    @Override
    public String toString() {
        return "UserResult{playerId=" + playerId + ", isAuth=" + isAuth + ", isChange=" + isChange + ", ts=" + ts + "}";
    }
}
