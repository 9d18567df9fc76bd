/*
 * Exposes the environment string resource as a String definition.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.R
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EnvironmentDefinition : (Scope, ParametersHolder) -> String {
    /**
     * The string is read from the application context each time the definition runs.
     */
    override fun invoke(scope: Scope, p2: ParametersHolder): String =
        scope.androidApplication().getString(R.string.environment)
}
