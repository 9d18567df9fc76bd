package com.dorsavia.core.koin

import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import nf.b_2
import nf.c_2

/**
 * Built with the ERROR level; ERROR maps to error severity and every other level is logged as
 * debug.
 */
object KoinErrorLogger : c_2(b_2.ERROR) {
    override fun a(level: b_2, msg: String) {
        val severity = when (level) {
            b_2.ERROR -> LogSeverity.ERROR
            else -> LogSeverity.DEBUG
        }
        log(msg, severity = severity)
    }
}
