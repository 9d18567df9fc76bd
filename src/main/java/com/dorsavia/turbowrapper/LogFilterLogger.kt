/*
 * Maps Android log calls, given as a priority and a message, to the core logger's severities under
 * the TurboConnectSDK tag, and demotes any message that contains one of the filter's tags.
 */
package com.dorsavia.turbowrapper

import android.util.Log.DEBUG
import android.util.Log.ERROR
import android.util.Log.INFO
import android.util.Log.VERBOSE
import android.util.Log.WARN
import com.dorsavia.core.logging.LogSeverity

class LogFilterLogger(private val logFilter: LogFilter) : Function2<Int, String, Unit> {

    override fun invoke(priority: Int, message: String) {
        val severity = with(logFilter) {
            // A tag match wins over the priority: an ERROR message containing a tag, ignoring
            // case, is logged at DEBUG.
            if (logTags.any { message.contains(it, ignoreCase = true) }) {
                LogSeverity.DEBUG
            } else
                when (priority) {
                    // VERBOSE folds into DEBUG; any priority not listed, such as ASSERT, becomes
                    // CRITICAL.
                    VERBOSE, DEBUG -> LogSeverity.DEBUG
                    INFO -> LogSeverity.INFO
                    WARN -> LogSeverity.WARNING
                    ERROR -> LogSeverity.ERROR
                    else -> LogSeverity.CRITICAL
                }
        }
        com.dorsavia.core.logging.Logger.log(
            logFilter,
            message,
            severity = severity,
            tag = "TurboConnectSDK",
        )
    }
}
