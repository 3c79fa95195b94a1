/*
 * On MediaPlayer completion, shows child 1 of the row layout and hides children 2 and 3. It then
 * calls clearBusy, refreshes the adapter, and unregisters the adapter's listener from the default
 * proximity sensor. The layout must have at least four children, or getChildAt returns null and
 * setVisibility throws.
 */
package com.torvatix.android.centrer.adapter;

import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.view.View;
import android.widget.LinearLayout;

final class PlaybackResetNotifyListener implements OnCompletionListener {
   private final LinearLayout layout;
   final ChatListAdapter adapter;

   PlaybackResetNotifyListener(ChatListAdapter adapter, LinearLayout layout) {
      this.adapter = adapter;
      this.layout = layout;
   }

   public final void onCompletion(MediaPlayer arg0) {
      (this.layout.getChildAt(1)).setVisibility(View.VISIBLE);
      (this.layout.getChildAt(2)).setVisibility(View.GONE);
      (this.layout.getChildAt(3)).setVisibility(View.GONE);
      ChatListAdapter.clearBusy(this.adapter);
      this.adapter.notifyDataSetChanged();
      this.adapter.sensorManager.unregisterListener(this.adapter.sensorListener, this.adapter.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY));
   }
}
