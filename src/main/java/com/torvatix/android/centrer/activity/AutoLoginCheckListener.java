/*
 * Keeps the auto-login checkbox in step with LoginActivity's rememberChecked flag and the
 * "loginauto" preference, and commits each toggle synchronously. UserInfoSyncThread reads
 * rememberChecked to decide whether to save the account to preferences.
 */
package com.torvatix.android.centrer.activity;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class AutoLoginCheckListener implements
		CompoundButton.OnCheckedChangeListener {

	AutoLoginCheckListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	final LoginActivity activity;

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		SharedPreferences.Editor editor = activity.prefs.edit();
		if (isChecked) {
			activity.rememberChecked = true;
			editor.putBoolean("loginauto", true);
		} else {
			editor.putBoolean("loginauto", false);
			activity.rememberChecked = false;
		}
		editor.commit();
	}
}
