package com.garlenor.dinobabyadv;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the pet reminders that Native.schedulePetNotification sets (com.czpandas.ACTION_PET_n)
 * and shows each as a notification with its title and content, one per pet.
 */
public class PetNotificationReceiver extends BroadcastReceiver {

	private static final String ACTION_PREFIX = "com.czpandas.ACTION_PET_";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action == null || !action.startsWith(ACTION_PREFIX)) {
			return;
		}
		int petIdx = Integer.parseInt(action.substring(ACTION_PREFIX.length()));
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(intent.getStringExtra("title"))
				.setContentText(intent.getStringExtra("content"))
				.setAutoCancel(true)
				.build();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(petIdx, notification);
	}
}
