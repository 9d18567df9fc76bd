/*
 * Exposes the bike settings to smart control cross-reference DAO to Koin by reading it off the
 * SDKDatabase held in the scope.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.dao.BikeSettingsXRefSmartControlDao
import com.dorsavia.turboconnect.db.SDKDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * No database is created here, because the DAO comes from whichever SDKDatabase the scope
 * resolves.
 */
internal val BikeSettingsXRefSmartControlRecordDefinition: (Scope, ParametersHolder) -> BikeSettingsXRefSmartControlDao = { scope, _ ->
    val db: SDKDatabase = scope.get()

    db.bikeSettingsXRefSmartControlRecord
}
