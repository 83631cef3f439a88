package cn.nubia.nbgame.sdk.entities;

/**
 * Stand-in for the nubia single-game SDK's app identity, handed to SingleGameSdk.initSdk: the app
 * id, the app key and the key secret that signs orders.
 */
public class AppInfo {

    private String appId;
    private String appKey;
    private String appKeySecret;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppKeySecret(String appKeySecret) {
        this.appKeySecret = appKeySecret;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppKeySecret() {
        return appKeySecret;
    }
}
