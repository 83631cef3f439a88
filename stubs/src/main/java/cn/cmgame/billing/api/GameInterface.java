package cn.cmgame.billing.api;

import android.content.Context;

import stubs.StandIn;

/**
 * Stand-in for the China Mobile game billing SDK's exit: it confirms at once.
 */
public class GameInterface {

    public interface GameExitCallback {
        void onConfirmExit();

        void onCancelExit();
    }

    public static void exit(Context context, GameExitCallback callback) {
        StandIn.say("cmgame exit");
        callback.onConfirmExit();
    }
}
