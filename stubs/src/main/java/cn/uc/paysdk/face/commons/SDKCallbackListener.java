package cn.uc.paysdk.face.commons;

/**
 * Stand-in for the uc pay SDK's listener: SDKCore.pay answers onSuccessful with a status and the
 * order id, or onErrorResponse with a code (1 = the player left the payment, 2 = a bad order) and
 * a message.
 */
public interface SDKCallbackListener {

    void onSuccessful(int status, String data);

    void onErrorResponse(int code, String message);
}
