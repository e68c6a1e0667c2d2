package logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs failures of the app's background work, with the throwable's stack trace, through
 * java.util.logging so that it works on Android and on a plain JVM alike.
 */
public final class ExceptionLogger {

	private static final Logger LOGGER = Logger.getLogger(ExceptionLogger.class.getName());

	private ExceptionLogger() {
	}

	public static void log(String message, Throwable throwable) {
		LOGGER.log(Level.SEVERE, message, throwable);
	}
}
