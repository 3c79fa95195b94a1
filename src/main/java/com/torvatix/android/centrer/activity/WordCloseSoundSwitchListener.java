/*
 * Turns app sounds on or off from a settings switch and saves the choice in "torvatix.sp" under
 * "wordColseSound". That key holds the inverse of the switch, so true means sound is off.
 */
package com.torvatix.android.centrer.activity;

import android.content.SharedPreferences;

import com.torvatix.android.centrer.util.SoundPlayer;
import com.torvatix.android.centrer.views.BooleanCallback;

final class WordCloseSoundSwitchListener implements BooleanCallback {
    final SetMore activity;

    WordCloseSoundSwitchListener(SetMore activity) {
        this.activity = activity;
    }

    @Override
    public final void onBooleanChanged(boolean value) {
        SharedPreferences.Editor editor = this.activity.getSharedPreferences("torvatix.sp", 0).edit();
        // Enabling sets SoundPlayer.enabled. If no sound pool exists yet, it also gives
        // SoundPlayer this activity as its context and loads the sounds; loading is skipped when a
        // pool already exists.
        if (value) {
            SoundPlayer.enabled = true;
            SetMore.soundOff = false;
            editor.putBoolean("wordColseSound", false);
            editor.commit();
            if (SoundPlayer.soundPool == null) {
                SoundPlayer.setContext(this.activity);
                SoundPlayer.loadSounds();
                SetMore.soundOff = false;
                return;
            }
            return;
        }
        // Disabling only clears the flags and saves the key; a pool that is already loaded is left
        // as it is.
        SoundPlayer.enabled = false;
        SetMore.soundOff = true;
        SetMore.soundOff = true;
        editor.putBoolean("wordColseSound", true);
        editor.commit();
    }
}
