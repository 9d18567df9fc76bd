/*
 * Koin factory that exposes the presets DAO by reading the presetsDao property of the database
 * resolved from the scope.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.SDKDatabase
import com.dorsavia.turboconnect.db.dao.bikesettings.PresetsDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PresetsDaoDefinition : Function2<Scope, ParametersHolder, PresetsDao> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PresetsDao = scope.get<SDKDatabase>().presetsDao
}
