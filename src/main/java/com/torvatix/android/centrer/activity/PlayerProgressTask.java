/*
 * Refreshes the video screen's "current / total" time label and its seek bar from the video view's
 * position, doing nothing while the video is not playing.
 */
package com.torvatix.android.centrer.activity;

final class PlayerProgressTask
	implements Runnable
{
	PlayerProgressTask(ProgressTimerTask progresstimertask)
	{
		owner = progresstimertask;
	}

	public final void run()
	{
		if (!owner.preparedListener.activity.videoView.isPlaying())
			return;
		float f = owner.preparedListener.activity.videoView.getCurrentPosition();
		int i = owner.preparedListener.activity.videoView.getDuration();
		owner.preparedListener.activity.currentTimeText.setText((new StringBuilder(String.valueOf(MediaVideoActivity.formatTime((int)f)))).append(" / ").append(MediaVideoActivity.formatTime(i)).toString());
		// Progress is position / duration × max in float; e.g. 30000 ms of 120000 with max 100
		// gives 25, where integer division would have given 0.
		owner.preparedListener.activity.seekBar.setProgress((int)((f / (float)i) * (float)owner.preparedListener.activity.seekBar.getMax()));
	}

	final ProgressTimerTask owner;
}
