/*
 * Forwards each Logger call to the matching android.util.Log level, passing the tag and message
 * through unchanged. The variant that takes a cause also hands the exception to Log.e, so its
 * stack trace is logged too.
 */
package app.data;

import android.util.Log;

public final class AndroidLogger implements Logger {
    @Override
    public final void debug(String tag, String msg) { Log.d(tag, msg); }
    @Override
    public final void error(String tag, String msg) {
        Log.e(tag, msg);
    }
    @Override
    public final void info(String msg) {
        // Unlike the other levels, info takes no tag and always logs under one fixed tag.
        Log.i("h", msg);
    }
    @Override
    public final void errorWithCause(String tag, String msg, Exception e) {
        Log.e(tag, msg, e);
    }
    @Override
    public final void verbose(String tag, String msg) { Log.v(tag, msg); }
    @Override
    public final void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
