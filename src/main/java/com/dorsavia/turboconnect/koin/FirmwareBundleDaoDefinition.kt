package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.SDKDatabase
import org.koin.core.scope.Scope
import pf.a_2

/**
 * Returns the DAO owned by the database, so it shares that database's lifecycle.
 */
internal object FirmwareBundleDaoDefinition : (Scope, a_2) -> FirmwareBundleDao {
    override fun invoke(scope: Scope, parameters: a_2): FirmwareBundleDao {
        val database: SDKDatabase = scope.a(null, SDKDatabase::class, null)
        return database.firmwareBundleDao
    }
}
