/*
 * Extends the scheduled pool so that task failures reach ExceptionLogger. Scheduled tasks run as
 * Futures that capture their own exceptions, so afterExecute reads a finished Future's result to
 * recover them.
 */
package app.executors;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

import logging.ExceptionLogger;

public class LoggingScheduledExecutor extends ScheduledThreadPoolExecutor {

	public LoggingScheduledExecutor(int corePoolSize, ThreadFactory threadFactory,
			RejectedExecutionHandler handler) {
		super(corePoolSize, threadFactory, handler);
	}

	@Override
	protected void afterExecute(Runnable r, Throwable t) {
		super.afterExecute(r, t);
		// t is null for Future tasks even when they fail. The isDone check keeps get from blocking
		// this worker thread.
		if (t == null && r instanceof Future<?>) {
			try {
				Future<?> future = (Future<?>) r;
				if (future.isDone()) {
					future.get();
				}
			} catch(CancellationException e) {
				/*
				 * treat as ignored
				 */
			} catch (ExecutionException e) {
				// Unwraps the task's own exception so that the logger sees the real cause.
				t = e.getCause();
			} catch (InterruptedException e) {
				/*
				 * restore the interrupt flag
				 */
				Thread.currentThread().interrupt();
			}
		}
		if (t != null) {
			ExceptionLogger.log("Exception in ScheduledThreadPoolExecutor", t);
		}
	}
}
