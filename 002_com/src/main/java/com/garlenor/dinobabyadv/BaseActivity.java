package com.garlenor.dinobabyadv;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.dataeye.DCAgent;
import com.garlenor.dinobabyadv.pay.PayUtilProxy;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class BaseActivity extends Cocos2dxActivity {
    /**
     * Set in onCreate and cleared in doExit before the native exit.
     */
    public static BaseActivity _activity = null;
    private Boolean mIsActive = false;

    /**
     * Remembers the last requested payment index before the payment starts.
     */
    private static int sPaymentIdx = 0;

    private AudioManager mAudioManager = null;

    public static Boolean isMusicOn() {
        return true;
    }

    public static void pay(int idx) {
        sPaymentIdx = idx;
        PayUtilProxy.getInstance().doPay(idx);
    }

    /**
     * The analytics exit hook runs at once on the calling thread. Clearing the activity and the
     * native exit run later on the main looper; any exception there is swallowed.
     */
    public static void doExit() {
        DCAgent.onKillProcessOrExit();
        Handler mainHandler = new Handler(getContext().getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    _activity = null;
                    Native.exitGame();
                } catch (Exception e) {
                }
            }
        };
        // A delay of 0 still queues the runnable behind the main thread's current message.
        mainHandler.postDelayed(myRunnable, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _activity = this;
        DCAgent.setReportMode(1);
        // The static instance must be set before native code receives the activity.
        Native.passActivityInstanceToNative(this);
        mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        PayUtilProxy.getInstance().init();
    }

    @Override
    protected void onDestroy() {
        // The payment proxy is released before the activity is torn down.
        PayUtilProxy.getInstance().uninit();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DCAgent.onResume(this);
        mIsActive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        DCAgent.onPause(this);
        mIsActive = false;
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

        // Requests RGB565 color, no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Volume keys change the music stream directly and return true, consuming the key. All
        // other keys go to the parent.
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_VOLUME_UP:
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume+1, AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume-1, AudioManager.FLAG_SHOW_UI);
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

}
