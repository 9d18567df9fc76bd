/*
 * Koin factory that returns the SmartControlSettingDao property of the SDKDatabase resolved from
 * the scope, so the DAO can be injected on its own.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.dao.SmartControlSettingDao
import com.dorsavia.turboconnect.db.SDKDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SmartControlSettingDaoDefinition : Function2<Scope, ParametersHolder, SmartControlSettingDao> {
    override fun invoke(scope: Scope, parameterSet: ParametersHolder): SmartControlSettingDao {
        return scope.get<SDKDatabase>().smartControlSettingDao
    }
}
