/*
 * Returns a new SchedulerProvider, exposed to Koin as a LocationSource, on each call without
 * reading the scope or parameters.
 */
package com.dorsavia.core.koin

import app.browser.LocationSource
import app.browser.SchedulerProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object UtilityFactory : Function2<Scope, ParametersHolder, LocationSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocationSource {
        return SchedulerProvider()
    }
}
