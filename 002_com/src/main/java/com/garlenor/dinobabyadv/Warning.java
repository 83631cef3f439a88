package com.garlenor.dinobabyadv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.torsavio.dinobabyadv.R;

/**
 * Splash screen shown for 2000 ms, after which GameActivity is started.
 */
public class Warning extends Activity{
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warning);
        
        Handler mainHandler = new Handler(getMainLooper());
		Runnable myRunnable = new Runnable() {
		      public void run() {
		        // Left with Back before the delay: the game is not opened.
		        if (Warning.this.isFinishing()) {
		        	return;
		        }
		        // Finishing first keeps this screen out of the back stack, so Back from the game
		        // does not return here.
		        Warning.this.finish();   
				Intent intent = new Intent();
				intent.setClass(Warning.this, GameActivity.class);
				Warning.this.startActivity(intent);
			}
		};
		mainHandler.postDelayed(myRunnable, 2000);
	}
}
