package com.torvatix.android.centrer.activity;

import android.view.View;

import com.torvatix.android.centrer.R;

import kankan.wheel.widget.WheelView;

/**
 * a(WheelView) moves the wheels to the lottery result when a wheel stops. a() only sets paused.
 */
final class WheelScrollListener implements
		kankan.wheel.widget.c {

	final MainActivity activity;

	WheelScrollListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void a(WheelView wheel) {
		// Pending uiHandler messages 20, 23 and 24 are removed before the wheels are moved.
		activity.uiHandler.removeMessages(20);
		activity.uiHandler.removeMessages(24);
		activity.uiHandler.removeMessages(23);
		// Status "1" within 6 seconds snaps the stopped wheel to its two digits. Code "071530"
		// gives 7, 15, 30.
		if (activity.lotteryResult != null
				&& "1".equals(activity.lotteryResult.getStatus())
				&& (activity.endTime - activity.startTime) / 1000 < 6) {
			if (wheel.getId() == R.id.bar1) {
				activity.findWheel(R.id.bar1).setCurrentItem(
						Integer.parseInt(activity.lotteryResult.getResultCode()
								.substring(0, 2)), true);
			} else if (wheel.getId() == R.id.bar2) {
				activity.findWheel(R.id.bar2).setCurrentItem(
						Integer.parseInt(activity.lotteryResult.getResultCode()
								.substring(2, 4)), true);
			} else if (wheel.getId() == R.id.bar3) {
				activity.findWheel(R.id.bar3).setCurrentItem(
						Integer.parseInt(activity.lotteryResult.getResultCode()
								.substring(4, 6)), true);
			}
		}
		if (wheel.getId() == R.id.bar2) {
		} else if (wheel.getId() == R.id.bar3) {
			// Only the second wheel's stop resets state and calls onSpinFinished.
			activity.paused = false;
			activity.resultSent = false;
			activity.playButton.setVisibility(View.INVISIBLE);
			activity.retryButton.setVisibility(View.GONE);
			if (activity.lotteryResult != null) {
				// Status "0", or "1" within 6 seconds, sets all three wheels. The code needs six
				// digits or substring throws.
				if (activity.lotteryResult != null
						&& "0".equals(activity.lotteryResult.getStatus())
						&& activity.lotteryResult.getResultCode().length() > 1) {
					String hourElement = activity.lotteryResult.getResultCode().substring(0,
							2);
					String minuteElement = activity.lotteryResult.getResultCode()
							.substring(2, 4);
					String secondElement = activity.lotteryResult.getResultCode()
							.substring(4, 6);
					activity.findWheel(R.id.bar1).setCurrentItem(Integer.parseInt(hourElement),
							true);
					activity.findWheel(R.id.bar2).setCurrentItem(Integer.parseInt(minuteElement),
							true);
					activity.findWheel(R.id.bar3).setCurrentItem(Integer.parseInt(secondElement),
							true);
				} else if (activity.lotteryResult != null
						&& "1".equals(activity.lotteryResult.getStatus())
						&& activity.lotteryResult.getResultCode().length() > 1
						&& (activity.endTime - activity.startTime) / 1000 < 6) {
					String hourElement = activity.lotteryResult.getResultCode().substring(0,
							2);
					String minuteElement = activity.lotteryResult.getResultCode()
							.substring(2, 4);
					String secondElement = activity.lotteryResult.getResultCode()
							.substring(4, 6);
					activity.findWheel(R.id.bar1).setCurrentItem(Integer.parseInt(hourElement),
							true);
					activity.findWheel(R.id.bar2).setCurrentItem(Integer.parseInt(minuteElement),
							true);
					activity.findWheel(R.id.bar3).setCurrentItem(Integer.parseInt(secondElement),
							true);
				} else {
					// Any other result sends only the second wheel to 0.
					activity.findWheel(R.id.bar3).setCurrentItem(0, true);
				}
			} else {
				activity.findWheel(R.id.bar3).setCurrentItem(0, true);
			}
			MainActivity.onSpinFinished(activity);
		}
		// Runs on every wheel stop, not only the last, so the message can be shown more than once.
		if (activity.lotteryResult != null) {
			activity.showResult("" + activity.lotteryResult.getMessage());
		}
	}

	@Override
	public final void a() {
		activity.paused = true;
	}
}
