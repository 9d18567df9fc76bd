/*
 * Koin factory that reads the factory presets DAO from the scope's SDKDatabase, so the DAO comes
 * from whichever database the scope binds rather than from a definition of its own.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.SDKDatabase
import com.dorsavia.turboconnect.db.dao.bikesettings.FactoryPresetsDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FactoryPresetsDaoProvider : Function2<Scope, ParametersHolder, FactoryPresetsDao> {
    override fun invoke(scope: Scope, it: ParametersHolder): FactoryPresetsDao  = scope.get<SDKDatabase>().factoryPresetsDao
}
