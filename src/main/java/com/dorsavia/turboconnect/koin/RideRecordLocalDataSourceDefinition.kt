/*
 * Koin factory that wraps the scope's RideRecordDao in a RideRecordLocalDataSource and ignores any
 * definition parameters.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.dao.RideRecordDao
import com.dorsavia.turboconnect.repository.datasource.local.RideRecordLocalDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RideRecordLocalDataSourceDefinition :
    Function2<Scope, ParametersHolder, RideRecordLocalDataSource> {
    override fun invoke(scope: Scope, parameterSet: ParametersHolder): RideRecordLocalDataSource {
        // The DAO must already be registered in the scope, or Koin resolution fails here.
        return RideRecordLocalDataSource(
            scope.get<RideRecordDao>()
        )
    }
}
