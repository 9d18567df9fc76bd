/*
 * Routes Koin's log messages into the app's log function, with Level.ERROR as the base Logger's
 * threshold.
 */
package com.dorsavia.core.koin

import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import org.koin.core.logger.Level
import org.koin.core.logger.Logger

object KoinErrorLogger : Logger(Level.ERROR) {
    override fun display(level: Level, msg: String) {
        // ERROR keeps its severity; any other level becomes DEBUG.
        val severity = when (level) {
            Level.ERROR -> LogSeverity.ERROR
            else -> LogSeverity.DEBUG
        }
        log(msg, severity = severity)
    }
}
