package com.torvatix.android.centrer.adapter;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;

final class VoicePlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final com.torvatix.android.centrer.adapter.ChatAdapter owner;
    private final LinearLayout layout;

    VoicePlaybackCompletionListener(ChatAdapter owner, LinearLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public final void onCompletion(MediaPlayer arg0) {
        // Child 1 is shown again and children 2 and 3 hidden; the layout needs at least four
        // children.
        this.layout.getChildAt(1).setVisibility(View.VISIBLE);
        this.layout.getChildAt(2).setVisibility(View.GONE);
        this.layout.getChildAt(3).setVisibility(View.GONE);
        ChatAdapter.resetAudioBusy(this.owner);
        this.owner.notifyDataSetChanged();
        SensorManager sensorManager = this.owner.sensorManager;
        SensorEventListener sensorEventListener = this.owner.proximityListener;
        // Unregistering the proximity sensor stops audio mode switching once playback ends.
        sensorManager.unregisterListener(sensorEventListener, this.owner.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY));
    }
}
