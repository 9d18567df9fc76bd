/*
 * Koin definition that fetches the SDKDatabase from the scope and returns its
 * bikeSettingsEventErrorDao property as the BikeSettingsWithErrorsDao binding.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.dao.bikesettings.BikeSettingsWithErrorsDao
import com.dorsavia.turboconnect.db.SDKDatabase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val BikeSettingsEventErrorDaoGetter: Scope.(ParametersHolder) -> BikeSettingsWithErrorsDao = { _ ->
    get<SDKDatabase>().bikeSettingsEventErrorDao
}
