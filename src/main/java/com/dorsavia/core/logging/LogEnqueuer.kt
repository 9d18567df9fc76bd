/*
 * Receives each log line and, when a repository is present, queues it with a snapshot of device
 * and app details on that repository, then hands the line to the optional callback.
 */
package com.dorsavia.core.logging

import android.os.Build
import java.util.Locale

internal class LogEnqueuer(
    private val logDropper: LogDropper,
    private val onEachLog: ((LogLine) -> Unit)?,
) : (LogLine) -> Unit {

    override fun invoke(logLine: LogLine) {
        logDropper.logRepository?.also {
            // When the repository is disabled, DEBUG lines are not queued, but the callback at the
            // end still receives them.
            if (!it.enabled && logLine.severity == LogSeverity.DEBUG) {
                return@also
            }
            val additionalLogInfo = it.getAdditionalLogInfo()
            // The details are read at log time, so each queued line carries the locale and app
            // info current when it was logged.
            it.pendingLogs += Pair(
                logLine,
                LogFileInfo(
                    buildFlavor = it.buildFlavor,
                    osVersion = "${Build.VERSION.RELEASE}",
                    deviceMakeAndModel = "${Build.MANUFACTURER} ${Build.MODEL}",
                    region = Locale.getDefault().toString(),
                    language = Locale.getDefault().language,
                    userUuid = additionalLogInfo.userUuid,
                    appVersion = additionalLogInfo.appVersion,
                    buildNumber = "${additionalLogInfo.buildNumber}",
                    appSpecificInfo = additionalLogInfo.appSpecificInfo,
                ),
            )
        }
        onEachLog?.invoke(logLine)
    }
}
