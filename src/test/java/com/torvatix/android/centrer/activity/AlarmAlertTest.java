/*
 * Follows a task alarm from scheduling to the alert screen. TVjiangquanActivity.setAlarm schedules
 * it, and firing its PendingIntent starts AlarmAlert with the task code. The alert plays a sound,
 * and one button opens the task screen and finishes the alert.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.torvatix.android.centrer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AlarmAlertTest {

	@Test
	public void taskAlarmRingsAndJumpsToTheTaskScreen() throws Exception {
		// Lets Robolectric's MediaPlayer accept any data source, so the alert's player can reach
		// STARTED.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		Application app = RuntimeEnvironment.getApplication();
		// The activity is created but not set up before being passed in.
		TVjiangquanActivity.setAlarm(Robolectric.buildActivity(TVjiangquanActivity.class).get(), "60000", 7);
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		// Scheduled with "60000", so the trigger must lie more than 50 s ahead, leaving 10 s of
		// slack.
		assertTrue(alarm.getTriggerAtMs() - System.currentTimeMillis() > 50000);

		// The alarm fires: receiver.CallAlarm opens the alert with the task's code.
		alarm.operation.send();
		// Delivers the broadcast so the receiver can start the alert.
		shadowOf(Looper.getMainLooper()).idle();
		Intent alert = shadowOf(app).getNextStartedActivity();
		assertEquals(AlarmAlert.class.getName(), alert.getComponent().getClassName());
		assertEquals(7, alert.getIntExtra("Alarm", -1));

		AlarmAlert screen = Robolectric.buildActivity(AlarmAlert.class, alert).setup().get();
		assertTrue(shadowOf(screen.alarmPlayer).getState() == ShadowMediaPlayer.State.STARTED);
		screen.findViewById(R.id.chaoguo).performClick();
		assertEquals(TVjiangquanActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}
}
