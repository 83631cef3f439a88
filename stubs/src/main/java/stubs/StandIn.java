package stubs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in: the one switch shared by every store SDK stand-in in stubs/. Billing answers unpaid
 * unless a test sets paid; nothing but a test's own call sets it. say() prints what a stand-in
 * was asked and keeps it in calls.
 */
public final class StandIn {

    public static volatile boolean paid = false;

    public static final List<String> calls = new CopyOnWriteArrayList<>();

    public static void say(String call) {
        calls.add(call);
        System.out.println("[stand-in] " + call);
    }

    private StandIn() {
    }
}
