package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Stand-in for the game engine as host (cocos2d-x starts the Java side and calls the game's
 * Native class; neither is here): under Robolectric it launches the manifest's launcher activity,
 * waits out the splash, sets up the activity that it started, then reads engine calls from
 * standard input, one a line: a Native static method and its arguments ("pay 3",
 * getFileNamesInAssets "" .json), or click TEXT, type TEXT, back, wait MS, key KEYCODE. After each
 * line it runs the main looper and prints what came back and what showed. End of input stops it.
 * The server stand-ins that the vivo and huawei channels reach start with it.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineHost {

    public static void main(String[] args) {
        try {
            new VivoOrderServer(VivoOrderServer.SAMPLE_SIGN_KEY).start(VivoOrderServer.DEFAULT_PORT);
            HuaweiSyncServer.start(18082);
        } catch (Exception e) {
            System.out.println("servers: " + e);
        }
        Result result = new JUnitCore().run(EngineHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private Activity game;
    private Class<?> nativeClass;
    private int toastsSeen;
    private int notificationsSeen;
    private Dialog dialogSeen;
    private String clipSeen;

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        ShadowAlarmManager.setAutoSchedule(true);
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        Activity splash = start(launcher.activityInfo.name, main);
        // Robolectric's clock moves only when the looper is driven, unlike a device where time
        // passes on its own, so the splash's delayed start of the game activity fires only if it
        // falls due within these 2000 ms; otherwise getNextStartedActivity gives null and the next
        // line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        game = start(next.getComponent().getClassName(), next);
        nativeClass = Class.forName("com.garlenor.dinobabyadv.Native");
        settle();
        System.out.println("ready");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().length() == 0) {
                continue;
            }
            System.out.println("> " + line);
            try {
                command(line.trim());
            } catch (Throwable e) {
                System.out.println("error: " + (e.getCause() != null ? e.getCause() : e));
            }
            settle();
        }
    }

    private Activity start(String className, Intent intent) throws Exception {
        System.out.println("start activity " + className);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> clazz = (Class<? extends Activity>) Class.forName(className);
        return Robolectric.buildActivity(clazz, intent).setup().get();
    }

    private void command(String line) throws Exception {
        List<String> words = split(line);
        String name = words.remove(0);
        String rest = line.substring(name.length()).trim();
        Dialog dialog = showingDialog();
        if (name.equals("click")) {
            View view = find(dialog == null ? game.getWindow().getDecorView() : dialog.getWindow().getDecorView(), rest, TextView.class);
            if (view == null) {
                System.out.println("no \"" + rest + "\" showing");
            } else if (((TextView) view).getText() instanceof Spanned
                    && ((Spanned) ((TextView) view).getText()).getSpans(0, rest.length(), ClickableSpan.class).length > 0) {
                ((Spanned) ((TextView) view).getText()).getSpans(0, rest.length(), ClickableSpan.class)[0].onClick(view);
            } else {
                view.performClick();
            }
        } else if (name.equals("type")) {
            EditText edit = (EditText) find(dialog == null ? game.getWindow().getDecorView() : dialog.getWindow().getDecorView(), null, EditText.class);
            edit.setText(rest);
        } else if (name.equals("back")) {
            if (dialog != null) {
                dialog.onBackPressed();
            } else {
                game.onBackPressed();
            }
        } else if (name.equals("wait")) {
            // Delayed posts run only as this advances the Robolectric clock, so "wait 1000" runs
            // what falls due within one second and nothing later.
            shadowOf(Looper.getMainLooper()).idleFor(Long.parseLong(rest), TimeUnit.MILLISECONDS);
        } else if (name.equals("key")) {
            int code = Integer.parseInt(rest);
            boolean handled = game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
            System.out.println("key " + code + " handled=" + handled + ", music volume "
                    + audio.getStreamVolume(AudioManager.STREAM_MUSIC) + "/" + audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        } else {
            callNative(name, words);
        }
    }

    private void callNative(String name, List<String> args) throws Exception {
        for (Method method : nativeClass.getMethods()) {
            if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterTypes().length == args.size()) {
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String arg = args.get(i);
                    // Only int and boolean parameters are converted, and every other type gets the
                    // raw string; the first static method with that name and argument count is
                    // taken. A cocos2d-x game reaches Native through JNI from its native code
                    // instead.
                    values[i] = types[i] == int.class ? (Object) Integer.valueOf(arg)
                            : types[i] == boolean.class ? (Object) Boolean.valueOf(arg) : arg;
                }
                Object result = method.invoke(null, values);
                if (method.getReturnType() != void.class) {
                    System.out.println("= " + (result instanceof Object[] ? Arrays.toString((Object[]) result) : result));
                }
                return;
            }
        }
        System.out.println("no Native." + name + " with " + args.size() + " arguments");
    }

    /** Runs the main looper until it stays idle for half a second, then prints what is new. */
    private void settle() throws InterruptedException {
        // Each pass sleeps 100 ms of real time so that answers from other threads, such as the
        // order servers started in main, can reach the looper before it is judged idle.
        for (int quiet = 0; quiet < 5; ) {
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            quiet = idle ? quiet + 1 : 0;
            Thread.sleep(100);
        }
        report();
    }

    private void report() {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("toast: " + text(toasts.get(toastsSeen)));
        }
        Dialog dialog = showingDialog();
        if (dialog != null && dialog != dialogSeen) {
            List<String> texts = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), texts);
            System.out.println("dialog: " + texts);
        }
        dialogSeen = dialog;
        for (Intent started; (started = shadowOf(game).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + (started.getComponent() != null ? started.getComponent().getClassName()
                    : started.getAction() + " " + started.getDataString()) + " " + started.getExtras());
        }
        NotificationManager manager = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        for (; notificationsSeen < notifications.size(); notificationsSeen++) {
            Notification n = notifications.get(notificationsSeen);
            System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        String clip = clipboard.hasPrimaryClip() ? String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()) : null;
        if (clip != null && !clip.equals(clipSeen)) {
            System.out.println("clipboard: " + clip);
        }
        clipSeen = clip;
    }

    private static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static String text(Toast toast) {
        try {
            Object shadow = Shadow.extract(toast);
            Field field = shadow.getClass().getDeclaredField("text");
            field.setAccessible(true);
            return String.valueOf(field.get(shadow));
        } catch (Exception e) {
            return String.valueOf(toast);
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static View find(View view, String text, Class<?> type) {
        if (view.getVisibility() == View.VISIBLE && type.isInstance(view)
                && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
        while (m.find()) {
            words.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        return words;
    }
}
