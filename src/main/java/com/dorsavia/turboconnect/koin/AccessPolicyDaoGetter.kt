/*
 * Koin definition that fetches the SDKDatabase from the scope and returns its access policy DAO,
 * ignoring parameters.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.dao.AccessPolicyDao
import com.dorsavia.turboconnect.db.SDKDatabase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val AccessPolicyDaoGetter: Scope.(ParametersHolder) -> AccessPolicyDao = { _ ->
    get<SDKDatabase>().accessPolicyDao
}
