/*
 * Koin factory that returns the firmware data DAO as a property of the SDKDatabase registered in
 * the scope, so it is tied to that database instance.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.dao.FirmwareDataDao
import com.dorsavia.turboconnect.db.SDKDatabase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object FirmwareDataDaoDefinition : (Scope, ParametersHolder) -> FirmwareDataDao {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FirmwareDataDao {
        val database: SDKDatabase = scope.get(SDKDatabase::class, null)
        return database.firmwareDataDao
    }
}
