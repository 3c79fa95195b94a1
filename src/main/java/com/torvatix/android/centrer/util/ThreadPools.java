/*
 * Runs submitted Runnables on one shared ThreadPoolExecutor built when the class loads. Work goes
 * to up to five core threads, then up to ten queued tasks, then extra threads up to 100. When all
 * 100 threads are busy and the queue is full, execute throws RejectedExecutionException under the
 * default policy.
 */
package com.torvatix.android.centrer.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @ClassName: ThreadPools
 * @Description: 线程池管理
 */
public final class ThreadPools {
	private static int corePoolSize = 5;//核心线程池大小
	private static int maxPoolSize = 100;// 最大线程池大小
	/**
	 * This value is passed with TimeUnit.SECONDS below, so idle extra threads live 10000 seconds.
	 */
	private static int keepAliveTime = 10 * 1000;// 线程池中超过corePoolSize数目的空闲线程最大存活时间；可以allowCoreThreadTimeOut(true)使得核心线程有效时间
	private static BlockingQueue workQueue = new ArrayBlockingQueue(10);// 阻塞队列
	private static ThreadFactory threadFactory = new NamedThreadFactory();// 新建线程工厂
	private static ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.SECONDS, workQueue, threadFactory);// 线程池执行器

	/**
	 * 功能描述：执行一个线程
	 * 
	 * @param runnable
	 */
	public static final void execute(Runnable runnable) {
		executor.execute(runnable);
	}
	
	
}
