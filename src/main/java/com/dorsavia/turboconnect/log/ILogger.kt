/*
 * Logging contract with debug, error, info and warning calls, each taking a bare throwable or a
 * tag and message.
 */
package com.dorsavia.turboconnect.log

public interface ILogger {
  public fun d(throwable: Throwable)

  public fun d(tag: String, message: String)

  public fun e(throwable: Throwable)

  public fun e(tag: String, message: String, throwable: Throwable? = null)

  public fun i(throwable: Throwable)

  public fun i(tag: String, message: String)

  public fun w(throwable: Throwable)

  public fun w(tag: String, message: String)
}
