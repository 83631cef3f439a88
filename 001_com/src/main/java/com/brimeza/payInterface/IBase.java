/*
 * Declares the Activity lifecycle hooks that payment channel implementations receive, each taking
 * the Activity; onNewIntent also gets the new Intent.
 */
package com.brimeza.payInterface;

import android.app.Activity;
import android.content.Intent;

public interface IBase {

	public void onStart(Activity c) ;

	public void onResume(Activity c) ;

	public void onRetart(Activity c) ;

	public void onPause(Activity c) ;

	public void onStop(Activity c) ;

	public void onDestroy(Activity c) ;

	public void onActivityResult(Activity c) ;

	public void onNewIntent(Activity c, Intent i) ;

}
