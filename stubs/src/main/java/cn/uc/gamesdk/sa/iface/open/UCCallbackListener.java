package cn.uc.gamesdk.sa.iface.open;

/**
 * Stand-in for the uc game SDK's listener: init answers callback(0, ...) when done, exit answers
 * callback(0, ...) when the player confirms the exit.
 */
public interface UCCallbackListener {

    void callback(int code, String msg);
}
