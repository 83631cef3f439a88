package stubs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game engine's native side (cocos2d-x, not here): a Robolectric shadow of the
 * game's Native class that receives each native call, prints it and keeps it in calls.
 */
@Implements(className = "com.garlenor.dinobabyadv.Native")
public class ShadowNative {

    public static final List<String> calls = new CopyOnWriteArrayList<>();

    private static void call(String call) {
        calls.add(call);
        System.out.println("native " + call);
    }

    @Implementation
    protected static void videoFinished(int result) {
        call("videoFinished(" + result + ")");
    }

    @Implementation
    protected static void exitGame() {
        call("exitGame()");
    }

    @Implementation
    protected static void handlePreExitResult(int result) {
        call("handlePreExitResult(" + result + ")");
    }

    @Implementation
    protected static void passActivityInstanceToNative(Object activity) {
        call("passActivityInstanceToNative(" + activity.getClass().getSimpleName() + ")");
    }

    @Implementation
    protected static void handlePaymentResult(int result) {
        call("handlePaymentResult(" + result + ")");
    }

    @Implementation
    protected static void handleGotGift(int gold, int diamond, int bullet, int power, int roleFlag) {
        call("handleGotGift(" + gold + ", " + diamond + ", " + bullet + ", " + power + ", " + roleFlag + ")");
    }
}
