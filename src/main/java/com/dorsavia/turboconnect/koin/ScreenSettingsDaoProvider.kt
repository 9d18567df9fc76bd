/*
 * Returns the screenSettingsDao of the scope's SDKDatabase, so a database definition must be
 * resolvable before this DAO can be.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.SDKDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ScreenSettingsDaoProvider = { scope: Scope, _: ParametersHolder ->
    scope.get<SDKDatabase>().screenSettingsDao
}
