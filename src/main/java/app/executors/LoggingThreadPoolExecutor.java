/*
 * Thread pool that passes any throwable escaping a task's run method to ExceptionLogger after the
 * task ends.
 */
package app.executors;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import logging.ExceptionLogger;

public class LoggingThreadPoolExecutor extends ThreadPoolExecutor {

	public LoggingThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
	}

	@Override
	protected void afterExecute(Runnable r, Throwable t) {
		super.afterExecute(r, t);
		// Tasks given to submit are wrapped in a Future that keeps their exception, so they arrive
		// here with t null and are not logged.
		if (t != null) {
			ExceptionLogger.log("Exception in ThreadPoolExecutor", t);
		}
	}
}
