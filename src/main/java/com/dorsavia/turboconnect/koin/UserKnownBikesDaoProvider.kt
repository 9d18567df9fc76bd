/*
 * Koin factory that returns the known bikes DAO exposed by the scope's SDKDatabase, in the same
 * way as the factory presets DAO provider; the parameters are ignored.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.SDKDatabase
import com.dorsavia.turboconnect.db.dao.UserKnownBikesDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserKnownBikesDaoProvider : Function2<Scope, ParametersHolder, UserKnownBikesDao> {
    override fun invoke(scope: Scope, params: ParametersHolder): UserKnownBikesDao {
        return scope.get<SDKDatabase>().userKnownBikesDao
    }
}
