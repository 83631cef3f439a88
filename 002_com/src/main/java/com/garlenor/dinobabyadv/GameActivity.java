package com.garlenor.dinobabyadv;

import android.content.Intent;
import android.os.Bundle;

import com.mt.util.ControlCenter;

public class GameActivity extends BaseActivity {

    /**
     * Every lifecycle hook calls super first and then forwards to ControlCenter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ControlCenter.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ControlCenter.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ControlCenter.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ControlCenter.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // BaseActivity releases the payment proxy inside super.onDestroy, so that happens before
        // ControlCenter.onDestroy.
        super.onDestroy();
        ControlCenter.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ControlCenter.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result Intent is forwarded; requestCode and resultCode are not passed on.
        ControlCenter.onActivityResult(this, data);
    }
}
