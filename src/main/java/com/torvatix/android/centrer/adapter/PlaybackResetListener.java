/*
 * On MediaPlayer completion, shows child 1 of the row layout and hides children 2 and 3, then
 * calls clearBusy. Unlike the other layout listeners, it does not call notifyDataSetChanged, so
 * only these views change directly. The layout needs at least four children, or getChildAt returns
 * null.
 */
package com.torvatix.android.centrer.adapter;

import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.view.View;
import android.widget.LinearLayout;

final class PlaybackResetListener implements OnCompletionListener {
   private final LinearLayout layout;
   final ChatListAdapter adapter;

   PlaybackResetListener(ChatListAdapter adapter, LinearLayout layout) {
      this.adapter = adapter;
      this.layout = layout;
   }

   public final void onCompletion(MediaPlayer arg0) {
      (this.layout.getChildAt(1)).setVisibility(View.VISIBLE);
      (this.layout.getChildAt(2)).setVisibility(View.GONE);
      (this.layout.getChildAt(3)).setVisibility(View.GONE);
      // The busy state is cleared before the sensor listener is dropped, so the adapter is free
      // again even if unregistering affects nothing.
      ChatListAdapter.clearBusy(this.adapter);
      // Drops the sensor listener for the default proximity sensor.
      this.adapter.sensorManager.unregisterListener(this.adapter.sensorListener, this.adapter.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY));
   }
}
