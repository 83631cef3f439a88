package com.garlenor.dinobabyadv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.dataeye.DCAgent;
import com.dataeye.telephony.SimInfoReader;
import com.garlenor.dinobabyadv.pay.PayUtilProxy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import stubs.ShadowNative;
import stubs.StandIn;

public class GameStartTest extends GameTestBase {

    @Test
    public void splashStartsTheGameAndItsChannel() {
        Warning splash = Robolectric.buildActivity(Warning.class).setup().get();
        // Drops the calls made while setting up the splash, so only what follows its delay is
        // counted.
        StandIn.calls.clear();
        // Advancing the main looper by 2000 ms lets the splash's delay pass, after which it must
        // have started GameActivity and be finishing.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The game is started from the splash's own intent, so the channel start-up checked is the
        // one that hand-off triggers.
        Robolectric.buildActivity(GameActivity.class, next).setup();
        assertTrue(StandIn.calls.containsAll(Arrays.asList("DCAgent setReportMode 1", "360 init", "360 onStart")));
        assertNative("passActivityInstanceToNative(GameActivity)");
    }

    @Test
    public void lifecycleReachesTheChannelAndDataEye() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        // Clears the set-up calls so the list below holds only the lifecycle that follows.
        StandIn.calls.clear();
        controller.pause().stop().restart().resume().newIntent(new Intent());
        controller.get().onActivityResult(1, 0, null);
        controller.pause().stop().destroy();
        // The exact list shows the order the channel must see. restart gives 360 onRestart and
        // then onStart, stop is not forwarded, and DataEye hears only pause and resume.
        assertEquals(Arrays.asList("DCAgent onPause", "360 onPause", "360 onRestart", "360 onStart",
                "DCAgent onResume", "360 onResume", "360 onNewIntent", "360 onActivityResult", "DCAgent onPause",
                "360 onPause", "360 destroy"), StandIn.calls);
    }

    @Test
    public void engineInfoCalls() {
        assertEquals("dinobaby_360", Native.czChanelId());
        TelephonyManager phone = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
        // A subscriber id beginning 46001 must read as chinaUnicom once READ_PHONE_STATE is
        // granted.
        shadowOf(phone).setSubscriberId("460010123456789");
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("chinaUnicom", Native.getProvidersName());
        assertTrue(Native.isNetworkAvailable());
        // With a null active network, isNetworkAvailable turns false.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(Native.isNetworkAvailable());
        // Only pay_points.json ends in .json at the asset root.
        assertArrayEquals(new String[] {"pay_points.json"}, Native.getFileNamesInAssets("", ".json"));
        assertEquals("1.0.1", Native.getRunningAppVersion());
        assertEquals(101, Native.getVersionCode());
        assertFalse(Native.isTablet());
        // Music is on while the SDK music config is off.
        assertTrue(PayUtilProxy.getInstance().isMusicOn() && !PayUtilProxy.getInstance().enableSdkMusicConfig());
        assertEquals("egame", PayUtilProxy.getInstance().getSDKPackName());
        Native.showMoreGames();
        // idle() runs the posted work before the egame call is looked for.
        idle();
        assertTrue(StandIn.calls.contains("egame moreGame"));
        Native.finishGameActivity();
        assertTrue(game.isFinishing());
    }

    @Test
    public void petReminderShowsOnceDueAndCancels() throws Exception {
        AlarmManager alarms = (AlarmManager) game.getSystemService(Context.ALARM_SERVICE);
        // Pet 2 with a 60-second delay must trigger at elapsedRealtime + 60 × 1000 = 60000 ms. The
        // equality holds because Robolectric's clock does not move unless the looper is advanced.
        Native.schedulePetNotification(2, "Hungry", "Feed me", 60);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(SystemClock.elapsedRealtime() + 60000, alarm.triggerAtTime);
        // Sending the alarm's PendingIntent delivers the broadcast. After idle, notification id 2
        // carries the given title and text.
        alarm.operation.send();
        idle();
        Notification shown = shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(2);
        assertEquals("Hungry", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Feed me", shown.extras.getString(Notification.EXTRA_TEXT));

        Native.schedulePetNotification(3, "Sleepy", "Bed time", 60);
        // Cancelling pet 3 right after scheduling it leaves nothing pending. The peek also shows
        // pet 2's alarm was removed by getNextScheduledAlarm.
        Native.cancelPetNotification(3);
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void smsComposerOpensWithTheText() {
        Native.sendSms("hello");
        Intent sms = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The composer is addressed to smsto:10000 and carries the text in sms_body.
        assertEquals("smsto:10000", sms.getDataString());
        assertEquals("hello", sms.getStringExtra("sms_body"));
    }

    @Test
    public void volumeKeysChangeTheMusicStream() {
        AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // Volume up is consumed (onKeyDown returns true) and raises the music stream from 5 to 6.
        // Volume down brings it back to 5.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        game.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void simInfoGivesTheDataEyeUid() {
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId("862345678901234");
        shadowOf(phone).setSubscriberId("460001234567890");
        shadowOf(phone).setSimOperator("46000");
        // The device id set here is also DataEye's UID. The subscriber ids include the one set,
        // and the operator code equals the SIM operator.
        assertEquals(Arrays.asList("862345678901234"), SimInfoReader.getDeviceIds(game));
        assertEquals("862345678901234", DCAgent.getUID(game));
        assertTrue(SimInfoReader.getSubscriberIds(game).contains("460001234567890"));
        assertEquals("46000", SimInfoReader.getSimOperatorCode(game));
    }
}
