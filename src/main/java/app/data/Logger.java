package app.data;

/**
 * Where the ride recorder's log lines go; AndroidLogger writes them to the Android log.
 */
public interface Logger {
    void debug(String tag, String msg);

    void error(String tag, String msg);

    void info(String msg);

    void errorWithCause(String tag, String msg, Exception e);

    void verbose(String tag, String msg);

    void warn(String tag, String msg);
}
