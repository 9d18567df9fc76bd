/*
 * Logs a Resource along with the property it concerns, tagged with the caller's class name and the
 * Resource's string form.
 */
package com.dorsavia.turbowrapper.util

import app.bike.Resource
import com.dorsavia.core.logging.Logger
import com.dorsavia.turboconnect.api.diagnose.BikeProperty

internal inline fun <T> Resource<T>.LogMetricCoroutine(
    className: String,
    property: BikeProperty<*>,
    logMessage: String
) {
    Logger.log(source = property, message = logMessage,
        payload = mapOf(
            "className" to className,
            "bikeMetric" to this.toString()
        ), tag = "TurboWrapper")
}
