/*
 * Runs on a worker thread and reports counter values to a Handler as Messages carrying string
 * extras. In mode 1 it raises a five-digit counter and a six-digit counter by one every 100 ms,
 * posting what=1 after each step, until the first counter reaches the target or the loop ends. It
 * then posts what=3 with the target values. Any other mode posts what=2 with the target values
 * once. The loop is controlled by DigitDisplay's static running flag.
 */
package com.torvatix.android.centrer.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class CounterTask implements Runnable {

	private final String target;
	private final String countStart;
	private final String totalStart;
	private final String totalTarget;
	
	/**
	 * A value of 1 selects the stepped count-up; every other value sends the target values in one
	 * message.
	 */
	private final int mode;
	private final Handler handler;

	CounterTask(int counter, String countStart, String totalStart, String target, Handler handler, String totalTarget) {

		this.mode = counter;
		this.countStart = countStart;
		this.totalStart = totalStart;
		this.target = target;
		this.handler = handler;
		this.totalTarget = totalTarget;
		
	}

	@Override
	public final void run() {
		
		/* MODE 1: COUNT UP TO THE TARGET, POSTING EVERY STEP ****************/
		if (mode == 1) {
			
			/* STARTING NUMBERS START HERE */
			int wholeStartFrom = Integer.parseInt(countStart);
			int rawStartFrom = Integer.parseInt(totalStart);

			DigitDisplay.running = true;
			
			// With countStart "3" and target "5", the loop posts 4 and then 5, 100 ms apart. On
			// the third pass it clears running, and the what=3 message follows.
			while (DigitDisplay.running) {
				
				try {
					Thread.sleep(100);
				
					// target is parsed on every pass. A non-numeric target throws
					// NumberFormatException, which the InterruptedException handler does not
					// catch, so run ends there.
					if (wholeStartFrom <= (Integer.parseInt(target) - 1)) {
						
						if (wholeStartFrom < 99999) 
							++wholeStartFrom;
						
						// The second counter has no limit of its own; it moves in step with the
						// first and stops growing at six digits.
						if (rawStartFrom < 999999) 
							++rawStartFrom;
						
						Message msg = new Message();
						
						msg.what = 1;
						Bundle data = new Bundle();
						data.putString("THREAD_RUN", new StringBuilder(String.valueOf(wholeStartFrom)).toString());
						data.putString("THREAD_RUN_BIG", new StringBuilder(String.valueOf(wholeStartFrom)).toString());
						data.putString("THREAD_RUN_ALL", new StringBuilder(String.valueOf(rawStartFrom)).toString());
						
						msg.setData(data);
						handler.sendMessage(msg);
						
					} else
						DigitDisplay.running = false;

				} catch (InterruptedException e) {
					
					DigitDisplay.running = false;
					e.printStackTrace();
				}
			}
			try {
				Message msg = new Message();
				
				msg.what = 3;
				Bundle data = new Bundle();
				// Parsing and re-printing normalizes the strings, so "007" is sent as "7". If
				// either value can't be parsed, this message is skipped.
				data.putString("THREAD_RUN", new StringBuilder(String.valueOf(Integer.parseInt(target))).toString());
				data.putString("THREAD_RUN_ALL", new StringBuilder(String.valueOf(Integer.parseInt(totalTarget))).toString());
				
				msg.setData(data);
				handler.sendMessage(msg);
				
			} catch (NumberFormatException e) {
				
				e.printStackTrace();
			}


		/* OTHER MODES: POST THE FINAL VALUES ONCE ***************************/
		} else {
			try {
				
				Message msg = new Message();
				
				msg.what = 2;
				Bundle data = new Bundle();
				data.putString("THREAD_RUN", new StringBuilder(String.valueOf(Integer.parseInt(target))).toString());
				data.putString("THREAD_RUN_ALL", new StringBuilder(String.valueOf(Integer.parseInt(totalTarget))).toString());
				
				msg.setData(data);
				handler.sendMessage(msg);

			} catch (NumberFormatException e) {
				
				e.printStackTrace();
			}
		}
	}
}
