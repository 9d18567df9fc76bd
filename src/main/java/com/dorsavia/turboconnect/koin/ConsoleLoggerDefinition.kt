/*
 * Creates the console logger with a level that LogLevel.from derives from the log_level string
 * resource.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.R
import com.dorsavia.turboconnect.log.ConsoleLogger
import com.dorsavia.turboconnect.log.LogLevel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConsoleLoggerDefinition : (Scope, ParametersHolder) -> ConsoleLogger {
    override fun invoke(scope: Scope, p2: ParametersHolder): ConsoleLogger {
        // The level comes from app resources, so resource variants can change it without code
        // edits.
        val config = scope.androidApplication().getString(R.string.log_level)
        return ConsoleLogger(LogLevel.from(config))
    }
}
