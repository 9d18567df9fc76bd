/*
 * Maps lowercase level names to levels ranked by priority, with DEBUG lowest at 0.
 */
package com.dorsavia.turboconnect.log

enum class LogLevel(val tag: String, val priority:Int) {
    DEBUG("debug", 0),
    INFO("info", 1),
    WARNING("warning", 2),
    ERROR("error", 3);

    companion object {
        @JvmStatic
        fun from(tag: String): LogLevel {
            // Unknown names such as "verbose" fall back to INFO instead of throwing.
            return values().firstOrNull { it.tag == tag } ?: INFO
        }
    }
}
