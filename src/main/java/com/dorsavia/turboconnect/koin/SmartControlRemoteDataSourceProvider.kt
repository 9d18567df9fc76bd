/*
 * Koin factory that combines the smart control, signed URL and file link services from the scope
 * into a SmartControlRemoteDataSource. The parameters are ignored, and each service is resolved by
 * its type alone.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.datasource.remote.SmartControlRemoteDataSource
import com.dorsavia.turboconnect.service.remote.FileLinkService
import com.dorsavia.turboconnect.service.remote.SignedUrlService
import com.dorsavia.turboconnect.service.remote.SmartControlService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SmartControlRemoteDataSourceProvider : Function2<Scope, ParametersHolder, SmartControlRemoteDataSource> {
    override fun invoke(scope: Scope, it: ParametersHolder): SmartControlRemoteDataSource {
        
        val svc : SmartControlService = scope.get()
        val urlSvc : SignedUrlService = scope.get()
        val fileLinkSvc : FileLinkService = scope.get()
        // The FileLinkService passed here comes from the same binding the error translation remote
        // source uses.
        return SmartControlRemoteDataSource(svc, urlSvc, fileLinkSvc)
    }
}
