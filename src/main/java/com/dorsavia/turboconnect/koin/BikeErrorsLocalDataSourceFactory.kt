/*
 * Builds a BikeErrorsLocalDataSource from the ErrorRecordDao and BikeSettingsWithErrorsDao
 * resolved in the Koin scope. The definition parameters are ignored, and Koin throws if either DAO
 * has no definition.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.dao.ErrorRecordDao
import com.dorsavia.turboconnect.db.dao.bikesettings.BikeSettingsWithErrorsDao
import com.dorsavia.turboconnect.repository.datasource.local.BikeErrorsLocalDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val BikeErrorsLocalDataSourceFactory = { scope: Scope, _: ParametersHolder ->
    BikeErrorsLocalDataSource(
        errorRecordDao = scope.get<ErrorRecordDao>(),
        relationDao = scope.get<BikeSettingsWithErrorsDao>()
    )
}
