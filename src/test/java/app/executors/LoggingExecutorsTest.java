/*
 * Checks that the two logging executors report a task's failure through ExceptionLogger's
 * java.util.logging logger. A collecting handler is attached to that same logger before each test
 * and removed after it. Each test runs its tasks, shuts the executor down and waits for it to end,
 * then expects exactly one record, with the executor's message and the very throwable the task
 * threw.
 */
package app.executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import logging.ExceptionLogger;

public class LoggingExecutorsTest {

	/**
	 * Logger.getLogger returns the same named logger that ExceptionLogger logs to, so this handler
	 * receives its records.
	 */
	private final Logger logger = Logger.getLogger(ExceptionLogger.class.getName());
	/**
	 * publish runs on the executor's worker thread while the assertions read from the test thread,
	 * so the list must tolerate access from both.
	 */
	private final List<LogRecord> records = new CopyOnWriteArrayList<>();
	private final Handler handler = new Handler() {
		@Override
		public void publish(LogRecord record) {
			records.add(record);
		}

		@Override
		public void flush() {
		}

		@Override
		public void close() {
		}
	};

	@Before
	public void listen() {
		logger.addHandler(handler);
	}

	@After
	public void stopListening() {
		// The logger is shared and static, so a handler left attached would collect records from
		// later tests and break their counts.
		logger.removeHandler(handler);
	}

	/**
	 * shutdown still runs the queued tasks; waiting up to five seconds for termination ensures all
	 * logging has happened before anything is asserted, and the test fails if it takes longer.
	 */
	private static void finish(ThreadPoolExecutor executor) throws InterruptedException {
		executor.shutdown();
		assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
	}

	@Test
	public void threadPoolLogsAThrowingTaskAndNotAFinishedOne() throws Exception {
		// One core and one maximum thread, so both tasks run in turn on a single worker.
		LoggingThreadPoolExecutor executor = new LoggingThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
				new LinkedBlockingQueue<>(), Executors.defaultThreadFactory());
		IllegalStateException failure = new IllegalStateException("task failed");
		// A task that ends normally must add no record, so a count of one proves only the failure
		// was logged.
		executor.execute(() -> { });
		executor.execute(() -> { throw failure; });
		finish(executor);

		assertEquals(1, records.size());
		assertEquals("Exception in ThreadPoolExecutor", records.get(0).getMessage());
		assertSame(failure, records.get(0).getThrown());
	}

	@Test
	public void scheduledPoolLogsTheTasksOwnExceptionAndNotACancelledTask() throws Exception {
		LoggingScheduledExecutor executor = new LoggingScheduledExecutor(1, Executors.defaultThreadFactory(),
				new ThreadPoolExecutor.AbortPolicy());
		IllegalStateException failure = new IllegalStateException("task failed");
		// The record must hold the task's own exception, not anything that wraps it.
		executor.schedule(() -> { throw failure; }, 1, TimeUnit.MILLISECONDS);

		// The latch makes sure the task is already sleeping when cancel(true) interrupts it;
		// without the interrupt, the ten-second sleep would outlast the five-second wait in
		// finish.
		CountDownLatch started = new CountDownLatch(1);
		Future<?> cancelled = executor.submit(() -> {
			started.countDown();
			Thread.sleep(10_000);
			return null;
		});
		started.await();
		cancelled.cancel(true);
		finish(executor);

		// The cancelled task must add no record, leaving only the failing task's.
		assertEquals(1, records.size());
		assertEquals("Exception in ScheduledThreadPoolExecutor", records.get(0).getMessage());
		assertSame(failure, records.get(0).getThrown());
	}
}
