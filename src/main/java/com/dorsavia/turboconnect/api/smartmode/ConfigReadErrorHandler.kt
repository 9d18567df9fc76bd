/*
 * Serves as an error callback: logs the Throwable as an error, then disposes the configuration's
 * disposer.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.log.Log

internal class ConfigReadErrorHandler(
    private val configuration: SmartModeBaseConfiguration
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Log.e("Smart Mode Configuration read error: $error")
        configuration.disposer.dispose()
    }
}
