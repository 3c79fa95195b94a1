/*
 * Every five minutes, queues the owner's program ad and note pictures, and the first index ad URL,
 * on PreloadQueue. It flushes after each program and after the index ad. The first pass runs only
 * after the first sleep.
 */
package com.torvatix.android.centrer.service;

import com.torvatix.android.centrer.image.PreloadQueue;

final class PeriodicNotifyThread extends Thread {

	final MessagePuService owner;
	boolean running = true;

	@Override
	public final void run() {
		owner.refreshServerHost();
		while (running) {
			try {
				Thread.sleep(5 * 60 * 1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			// programList and indexAdList are read from the owner on each pass, so their latest
			// contents are used.
			if (owner.programList != null && owner.programList.size() > 0) {
				for (int i = 0; i < owner.programList.size(); i++) {
					PreloadQueue.enqueue(owner.programList.get(i).getAdPic());
					PreloadQueue.enqueue(owner.programList.get(i).getNotePic());
					PreloadQueue.flushPending();
				}
			}
			if (owner.indexAdList != null && owner.indexAdList.size() > 0) {
				PreloadQueue.enqueue(owner.indexAdList.get(0).getAdUrl());
				PreloadQueue.flushPending();
			}
		}
	}

	PeriodicNotifyThread(MessagePuService Service) {
		owner = Service;
	}
}
