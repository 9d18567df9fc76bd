/*
 * Turns a log call into a LogLine whose class and module come from the first stack frame in the
 * app's package outside the logging classes. Each enabled tree writes it to logcat, splitting long
 * messages, and every tree's filter receives it. The Logger object offers Java-callable entry
 * points that all forward to the top-level log.
 */
package com.dorsavia.core.logging

import android.util.Log
import java.time.Instant

/**
 * Frames from these logging classes are skipped so the recorded class is the caller's; the "Kt"
 * entries cover their file-level functions.
 */
private val ignoredClassNames = listOf(
    LogDropper::class.java.name,
    LogLineBuffer::class.java.name,
    LogDropper::class.java.name + "Kt",
    LogTree::class.java.name,
    Logger::class.java.name,
    Logger::class.java.name + "Kt",
)

internal fun log(
    source: Any?,
    message: String,
    variables: Map<String, String>? = null,
    severity: LogSeverity = LogSeverity.INFO,
    category: String? = null,
    exception: Throwable? = null,
) {
    val stacktraceElements = Throwable().stackTrace
    val className = try {
        stacktraceElements
            .first {
                it.className.startsWith("com.dorsavia.") && it.className !in ignoredClassNames
            }.className
    } catch (e: Exception) {
        // first() throws when no frame matches; then the source object's class name is used, or
        // "Unknown" when source is null.
        source?.javaClass?.name ?: "Unknown"
    }

    var simpleClassName: String
    var moduleName = className

    if (className == "Unknown") {
        simpleClassName = "Unknown"
        moduleName = "Unknown"
    } else {
        // Example: "com.dorsavia.core.logging.FooKt$bar$1" gives a class name of "1" after the
        // last '$'; "com.dorsavia.feature.Foo" gives "Foo" and a module of "feature".
        val nameAfterDollar = className.substringAfterLast('$')
        val nameAfterDot = nameAfterDollar.substringAfterLast('.', nameAfterDollar)
        // File-level functions live in a class ending in "Kt", so "com.dorsavia.x.FooKt" gives
        // "Foo".
        simpleClassName = nameAfterDot.removeSuffix("Kt")
        simpleClassName = simpleClassName.ifEmpty { className }
        // A class directly under the prefix, such as "com.dorsavia.Foo", has no package left, so
        // its module becomes "Foo".
        moduleName = moduleName.substringAfter("com.dorsavia.", moduleName)
        moduleName = moduleName.substringBeforeLast('.').substringAfterLast('.')
        moduleName = moduleName.ifEmpty { className }
    }

    val logLine = LogLine(
        ts = Instant.now(),
        logMessage = LogMessage(message, variables),
        severity = severity,
        category = category,
        exception = exception,
        module = moduleName,
        className = simpleClassName,
    )
    LogTree.values().forEach { logTree ->
        if (logTree.enabled) {
            // Null variables add nothing; a map is appended as ": {key=value}".
            val variables = logLine.logMessage.variables?.let { ": $it" } ?: ""
            var logMessage = "${logLine.logMessage.message}$variables"
            if (logLine.exception != null) {
                logMessage += "\n${logLine.exception.stackTraceToString()}"
            }
            val priority = logLine.severity.severityInt
            val tag = "[${logLine.category ?: logLine.module} | ${logLine.className}]"
            // Messages of 4000 chars or more are written in parts of at most 4000 chars.
            if (logMessage.length < 4000) {
                if (priority == Log.ASSERT) {
                    Log.wtf(tag, logMessage)
                } else {
                    Log.println(priority, tag, logMessage)
                }
            } else {
                // If the message is longer than 4000 chars, split it up based on new lines if they exist
                var i = 0
                val length = logMessage.length
                // Each pass writes the text up to the next newline in 4000-char slices, then skips
                // the newline: a 9000-char line gives parts of 4000, 4000 and 1000. Newlines are
                // dropped, and an empty line is written as an empty part.
                while (i < length) {
                    var newline = logMessage.indexOf('\n', i)
                    newline = if (newline != -1) newline else length
                    do {
                        val end = minOf(newline, i + 4000)
                        val part = logMessage.substring(i, end)
                        if (priority == Log.ASSERT) {
                            Log.wtf(tag, part)
                        } else {
                            Log.println(priority, tag, part)
                        }
                        i = end
                    } while (i < newline)
                    i++
                }
            }
        }
        // The filter runs for every tree, enabled or not, after any logcat write.
        logTree.filter?.invoke(logLine)
    }
}

/**
 * The app's logger: each line goes to logcat through the enabled trees and to every tree's filter.
 */
object Logger {
    @JvmStatic
    @JvmOverloads
    fun log(
        source: Any?,
        message: String,
        payload: Map<String, String>? = null,
        severity: LogSeverity = LogSeverity.INFO,
        tag: String? = null,
        throwable: Throwable? = null,
    ) = com.dorsavia.core.logging.log(source, message, payload, severity, tag, throwable)

    @JvmStatic
    @JvmOverloads
    fun logWithParams(
        source: Any?,
        message: String,
        params: Map<String, String>?,
        severity: LogSeverity = LogSeverity.INFO,
        tag: String? = null,
        throwable: Throwable? = null,
    ) = log(source, message, params, severity, tag, throwable)

    /**
     * No tag is passed, so the category stays null and the logcat tag shows the module instead.
     */
    @JvmStatic
    @JvmOverloads
    fun error(source: Any?, message: String, payload: Map<String, String>? = null, severity: LogSeverity = LogSeverity.ERROR, throwable: Throwable? = null) =
        log(source, message, payload, severity, throwable = throwable)

    @JvmStatic
    fun e(context: Any?, message: String, error: Throwable?) =
        log(context, message, severity = LogSeverity.ERROR, throwable = error)
}
