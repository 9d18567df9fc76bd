package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.SDKDatabase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Exposes the accessPolicyDao from the shared SDKDatabase, typed only as Any.
 */
val AccessPolicyDaoGetter: Scope.(ParametersHolder) -> Any = { _ ->
    get<SDKDatabase>().accessPolicyDao
}
