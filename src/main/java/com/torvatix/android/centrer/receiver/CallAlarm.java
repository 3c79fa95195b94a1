/*
 * Broadcast receiver that turns each fired alarm into a new AlarmAlert screen.
 */
package com.torvatix.android.centrer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvatix.android.centrer.activity.AlarmAlert;

/**
 * Receives the alarm that TVjiangquanActivity.setAlarm schedules and opens AlarmAlert, handing on
 * the alarm's request code (extra toCallAlarm) as extra Alarm.
 */
public final class CallAlarm extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent alert = new Intent(context, AlarmAlert.class);
		// -1 is handed on when the incoming intent carries no toCallAlarm extra.
		alert.putExtra("Alarm", intent.getIntExtra("toCallAlarm", -1));
		// NEW_TASK is required because the activity is started from a receiver's context, which
		// has no task of its own.
		alert.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(alert);
	}
}
