/*
 * Routes the static log calls to the Logger held in the public field logger, which starts as an
 * AndroidLogger and can be replaced. Several methods share a target: info and logInfo drop their
 * tag, and the exception forms of error, logError and logException all go to errorWithCause.
 */
package logging;

import app.data.AndroidLogger;
import app.data.Logger;

/**
 * Static logging front of the ride recorder; every call goes to the logger in use, by default the
 * Android log.
 */
public final class Log2 {
    public static Logger logger = new AndroidLogger();

    public static void log(String tag, String msg) {
        logger.verbose(tag, msg);
    }

    public static void debug(String tag, String msg) {
        logger.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        logger.info(msg);
    }

    public static void warn(String tag, String msg) {
        logger.warn(tag, msg);
    }

    public static void warn(String tag, String msg, Exception e) {
        // Only the exception's string form, appended to the message, reaches the logger; the
        // exception object itself is not passed on.
        logger.warn(tag, msg + ": " + e);
    }

    public static void error(String tag, String msg) {
        logger.error(tag, msg);
    }

    public static void error(String tag, String msg, Exception e) {
        logger.errorWithCause(tag, msg, e);
    }

    public static void logError(String tag, String msg, Exception e) {
        logger.errorWithCause(tag, msg, e);
    }

    public static void logException(String tag, String msg, Exception e) {
        logger.errorWithCause(tag, msg, e);
    }

    public static void logInfo(String tag, String msg) {
        logger.info(msg);
    }
}
