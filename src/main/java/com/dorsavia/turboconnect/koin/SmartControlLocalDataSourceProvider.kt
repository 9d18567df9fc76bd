/*
 * Koin factory that builds a SmartControlLocalDataSource from the database, two smart control
 * DAOs, the shared Json and an asset stream supplier. The database itself is passed alongside its
 * DAOs, and the parameters are unused.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.SDKDatabase
import com.dorsavia.turboconnect.db.dao.SmartControlBikeTypeParamsDao
import com.dorsavia.turboconnect.db.dao.SmartControlSettingDao
import com.dorsavia.turboconnect.repository.datasource.local.SmartControlLocalDataSource
import java.io.InputStream
import kotlinx.serialization.json.Json
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SmartControlLocalDataSourceProvider : Function2<Scope, ParametersHolder, SmartControlLocalDataSource> {
    override fun invoke(scope: Scope, it: ParametersHolder): SmartControlLocalDataSource {
        val db : SDKDatabase = scope.get()
        val dao : SmartControlSettingDao = scope.get()
        val bikeDao : SmartControlBikeTypeParamsDao = scope.get()
        val json : Json = scope.get()
        // The supplier is a function from a String to an InputStream. The
        // "assetsInputStreamFactory" qualifier is needed because function type arguments are
        // erased, so Koin sees only a generic function class.
        val inputStreamSupplier = scope.get<(String) -> InputStream>(named("assetsInputStreamFactory"))
        return SmartControlLocalDataSource(
            db, dao, bikeDao, json,
            inputStreamSupplier
        )
    }
}
