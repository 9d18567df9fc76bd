/*
 * Koin factory that exposes the SmartControlBikeTypeParamsDao held by the scope's SDKDatabase, so
 * consumers can inject the DAO directly.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.dao.SmartControlBikeTypeParamsDao
import com.dorsavia.turboconnect.db.SDKDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SmartControlBikeTypeParamsDaoDefinition : Function2<Scope, ParametersHolder, SmartControlBikeTypeParamsDao> {
    override fun invoke(scope: Scope, parameterSet: ParametersHolder): SmartControlBikeTypeParamsDao {
        // Resolving SDKDatabase here requires the database definition to be registered.
        return scope.get<SDKDatabase>().smartControlBikeTypeParamsDao
    }
}
