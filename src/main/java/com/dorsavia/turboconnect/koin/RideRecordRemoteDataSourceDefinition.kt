/*
 * Koin factory that builds a RideRecordRemoteDataSource from the file-link, file and bike-settings
 * remote services and from WorkManager, all resolved from the current scope.
 */
package com.dorsavia.turboconnect.koin

import androidx.work.WorkManager
import com.dorsavia.turboconnect.repository.datasource.remote.RideRecordRemoteDataSource
import com.dorsavia.turboconnect.service.remote.FileLinkService
import com.dorsavia.turboconnect.service.remote.FileService
import com.dorsavia.turboconnect.service.remote.diagnose.BikeSettingsService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RideRecordRemoteDataSourceDefinition :
    Function2<Scope, ParametersHolder, RideRecordRemoteDataSource> {
    override fun invoke(scope: Scope, parameterSet: ParametersHolder): RideRecordRemoteDataSource {
        // WorkManager is also resolved from the scope, so it must be registered as a Koin
        // definition rather than obtained from a Context.
        return RideRecordRemoteDataSource(
            scope.get<FileLinkService>(),
            scope.get<FileService>(),
            scope.get<BikeSettingsService>(),
            scope.get<WorkManager>()
        )
    }
}
