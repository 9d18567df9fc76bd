// Stand-in for the com.solvafen sign-in SDK, which can't be had: the members the app calls, written
// from its callers (see the README).
package com.solvafen.core.utils;

/** Where the SDK writes its log lines; the app routes them to its own logger. */
public interface ILogger {
    void e(String tag, String message);

    void e(String tag, String message, Exception exception);

    void d(String tag, String message);

    void httpError(String tag, String errorPath, int errorCode, String message);

    void i(String tag, String message);

    void refreshError(String tag, String nextStage, int errorCode, String errorDesc);

    void v(String tag, String message);

    void w(String tag, String message);
}
