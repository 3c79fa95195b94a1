/*
 * Refreshes the owner's server host once, then calls syncData, sleeps an hour and repeats while
 * running stays true.
 */
package com.torvatix.android.centrer.service;

/**
 * 定时任务线程,每小时执行一次
 */
final class HourlyTaskThread extends Thread {

	final MessagePuService owner;

	/**
	 * Checked only between hourly sleeps; an interrupt is just logged.
	 */
	boolean running = true;

	@Override
	public final void run() {
		owner.refreshServerHost();
		while (running) {
			try {
				try {
					owner.syncData();// 运行定时任务
				} catch (Exception e) {
					e.printStackTrace();
				}
				Thread.sleep(60 * 60000); // 睡眠一个钟
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	HourlyTaskThread(MessagePuService service) {
		owner = service;
	}
}
