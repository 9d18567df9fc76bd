/*
 * Koin factory that constructs a KeystoreRepository from the DispatcherProvider and the remote and
 * local keystore data sources resolved from the calling scope.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.repository.KeystoreRepository
import com.dorsavia.turboconnect.repository.datasource.local.KeystoreLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.KeystoreRemoteDataSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Unlike the other repository factories here, this one passes the dispatcher provider first in the
 * argument list.
 */
internal val KeystoreRepositoryFactory: (scope: Scope, parametersHolder: ParametersHolder) -> KeystoreRepository = { scope, _ ->
    KeystoreRepository(
        scope.get<DispatcherProvider>(),
        scope.get<KeystoreRemoteDataSource>(),
        scope.get<KeystoreLocalDataSource>()
    )
}
