/*
 * Koin factory that returns the bikeSettingsEventDao property of the SDKDatabase resolved from the
 * calling scope.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.SDKDatabase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val BikeSettingsEventDaoFactory = { scope: Scope, _: ParametersHolder ->
    scope.get<SDKDatabase>().bikeSettingsEventDao
}
