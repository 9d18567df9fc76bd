/*
 * Exposes the smart control record DAO to Koin by taking it from the SDKDatabase held in the
 * scope.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.dao.SmartControlRecordDao
import com.dorsavia.turboconnect.db.SDKDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val SmartControlRecordDaoDefinition: (Scope, ParametersHolder) -> SmartControlRecordDao = { scope, _ ->
    val db: SDKDatabase = scope.get()

    db.smartControlRecordDao
}
