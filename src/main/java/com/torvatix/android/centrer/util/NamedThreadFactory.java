/*
 * Names each new pool thread with a fixed prefix and a counter that starts at 0. The counter is
 * atomically incremented, so names stay unique across concurrent newThread calls.
 */
package com.torvatix.android.centrer.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 功能描述：新建一个命名了的线程工厂
 * 
 */
final class NamedThreadFactory implements ThreadFactory {
	private final AtomicInteger t = new AtomicInteger();
	
	@Override
	public final Thread newThread(Runnable r) {
		return new Thread(r, "myThreadPool thread:" + t.getAndIncrement());
	}
}
