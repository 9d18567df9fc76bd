/*
 * Forwards log calls to Android's Log, filtering each one by a minimum level fixed at
 * construction. Every method compares the configured level's priority with its own level's
 * priority and logs only when the configured priority is not higher.
 */
package com.dorsavia.turboconnect.log

import android.util.Log

public class ConsoleLogger(
  private val logLevel: LogLevel,
) : ILogger {
  /**
   * The throwable-only overloads pass null for both tag and message and hand just the throwable to
   * Log.
   */
  override fun d(throwable: Throwable) {
    if (logLevel.priority <= LogLevel.DEBUG.priority) {
      Log.d(null, null, throwable)
    }
  }

  override fun d(tag: String, message: String) {
    if (logLevel.priority <= LogLevel.DEBUG.priority) {
      Log.d(tag, message)
    }
  }

  override fun e(throwable: Throwable) {
    if (logLevel.priority <= LogLevel.ERROR.priority) {
      Log.e(null, null, throwable)
    }
  }

  override fun e(tag: String, message: String, throwable: Throwable?) {
    if (logLevel.priority <= LogLevel.ERROR.priority) {
      Log.e(tag, message, throwable)
    }
  }

  override fun i(throwable: Throwable) {
    if (logLevel.priority <= LogLevel.INFO.priority) {
      Log.i(null, null, throwable)
    }
  }

  override fun i(tag: String, message: String) {
    if (logLevel.priority <= LogLevel.INFO.priority) {
      Log.i(tag, message)
    }
  }

  override fun w(throwable: Throwable) {
    if (logLevel.priority <= LogLevel.WARNING.priority) {
      Log.w(null, null, throwable)
    }
  }

  override fun w(tag: String, message: String) {
    if (logLevel.priority <= LogLevel.WARNING.priority) {
      Log.w(tag, message)
    }
  }
}
