package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

/**
 * Stand-in for the 360 game SDK's container screen; requests name it, Matrix answers them.
 */
public class ContainerActivity extends Activity {
}
