package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.BuildConfig
import com.dorsavia.turboconnect.auth.AccessPolicyAuthenticator
import com.dorsavia.turboconnect.auth.AuthorizationManager
import com.dorsavia.turboconnect.repository.SDKTokenRepository
import com.dorsavia.turboconnect.repository.datasource.remote.SDKTokenRemoteDataSource
import com.dorsavia.turboconnect.usecase.auth.AccessPolicyUseCase
import com.dorsavia.turboconnect.usecase.auth.AuthorizationUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Dependencies in charge of token based authorization.
 * [AccessPolicyUseCase] is also bound as [AccessPolicyAuthenticator].
 */
val authenticationModule = module {
    single {
        AuthorizationManager(
            androidApplication(),
            get(),
            get()
        )
    }
    // Both dependencies are supplied as lambdas, so they are resolved on first use rather than
    // when this single is built.
    single {
        AuthorizationUseCase(
            authLauncherProvider = { get() },
            appContextProvider = { androidContext().applicationContext },
        )
    }
    // Providers defer resolution of the data sources and access policy use case until the
    // repository needs them.
    single {
        SDKTokenRepository(
            localDataSourceProvider = { get() },
            remoteDataSourceProvider = { get() },
            accessPolicyUseCaseProvider = { get() },
            logger = get(),
        )
    }
    // Both URLs are resolved by named qualifiers from build configuration keys, so matching named
    // definitions must exist.
    single {
        SDKTokenRemoteDataSource(
            httpClientProvider = { get() },
            service = get(),
            baseUrl = get(named(BuildConfig.NETWORKING_SPF_ENTRY_KEY)),
            DefaultNewApiURLString = get(named(BuildConfig.NETWORKING_SPF_DEFAULT_NEW_API_URL_STRING)),
        )
    }
    // The same instance serves requests for AccessPolicyAuthenticator as well as for
    // AccessPolicyUseCase.
    single {
        AccessPolicyUseCase(
            accessPolicyRepositoryProvider = { get() }
        )
    } binds arrayOf(AccessPolicyAuthenticator::class)
}
