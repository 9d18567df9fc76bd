package com.dorsavia.android.logging

import android.content.Context
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration
import com.dorsavia.core.logging.LogDropper
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.Logger

/**
 * Crash reporting on Bugsnag, configured from the manifest (its API key and endpoints). Each report
 * carries the user and the app details that the log files carry. Without a key in the manifest the
 * configuration cannot be read: nothing is started, so nothing is sent.
 */
class CrashReportingHandler(
    private val context: Context,
    private val logDropper: LogDropper,
) : CrashReporter {

    override fun init(mode: String) {
        // The app calls this from onCreate and again whenever WorkManager asks for its configuration.
        if (Bugsnag.isStarted()) return
        val configuration = try {
            Configuration.load(context)
        } catch (e: IllegalStateException) {
            Logger.log(this, "Crash reporting is off: no API key", severity = LogSeverity.WARNING, throwable = e)
            return
        }
        configuration.releaseStage = mode
        configuration.addOnError { event ->
            logDropper.logRepository?.additionalInfoProvider?.invoke()?.let { info ->
                event.setUser(info.userUuid, null, null)
                info.appSpecificInfo?.forEach { (key, value) -> event.addMetadata("app", key, value) }
            }
            true
        }
        Bugsnag.start(context, configuration)
    }
}
