package cn.egame.terminal.paysdk;

import android.app.Activity;

import stubs.StandIn;

/**
 * Stand-in for the China Telecom egame SDK's more-games page: it notes the request.
 */
public class EgamePay {

    public static void moreGame(Activity activity) {
        StandIn.say("egame moreGame");
    }
}
