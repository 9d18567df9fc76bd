package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.SDKDatabase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Returns the DAO owned by the shared SDKDatabase, typed only as Any.
 */
val BikeSettingsEventErrorDaoGetter: Scope.(ParametersHolder) -> Any = { _ ->
    get<SDKDatabase>().bikeSettingsEventErrorDao
}
