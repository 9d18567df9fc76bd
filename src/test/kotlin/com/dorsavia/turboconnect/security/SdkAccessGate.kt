package com.dorsavia.turboconnect.security

import com.dorsavia.turboconnect.auth.AuthorizationManager
import com.dorsavia.turboconnect.auth.TokenAuthenticator
import com.dorsavia.turboconnect.bluetooth.unusedCore
import com.dorsavia.turboconnect.koin.TurboSDKKoinContextImpl
import com.dorsavia.turboconnect.providers.DeviceInfoProvider
import com.dorsavia.turboconnect.repository.AccessPolicyRepository
import com.dorsavia.turboconnect.repository.ApplicationIdRepository
import com.dorsavia.turboconnect.repository.SdkRepositories
import com.dorsavia.turboconnect.repository.datasource.local.AccessPolicyLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.ApplicationIdLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.TokenLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.ApplicationIdRemoteDataSource
import com.dorsavia.turboconnect.usecase.auth.AccessPolicyUseCase
import com.dorsavia.turboconnect.usecase.auth.AuthenticationUseCase
import kotlinx.serialization.json.Json
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment

/**
 * Starts the SDK's own Koin application with the access gate that SecurityAspect asks it for, as the
 * SDK graph builds it from [repositories]: nobody signed in, no access policy downloaded. The API
 * authenticator (the SDK token check) can't be built without the token-signing key, which doesn't
 * ship; the calls that reach it here never ask it.
 */
internal fun startSdkAccessGate(repositories: SdkRepositories): AuthorizationManager {
    val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("sdk-access-gate", 0)
    val noUserToken = object : TokenAuthenticator {
        override fun refreshToken(): String = ""
        override fun registerAuthenticationListener(listener: (String) -> Unit) {}
    }
    val gate = AuthorizationManager(
        AuthenticationUseCase(noUserToken, repositories.dispatchers, repositories.users),
        unusedCore(),
        AccessPolicyUseCase(
            AccessPolicyRepository(AccessPolicyLocalDataSource(repositories.db.accessPolicyDao), Json),
            DeviceInfoProvider(
                "1.0", 1, TokenLocalDataSource(preferences),
                ApplicationIdRepository(ApplicationIdRemoteDataSource(unusedCore()), ApplicationIdLocalDataSource(preferences)),
            ),
        ),
    )
    TurboSDKKoinContextImpl.startKoin(koinApplication { modules(module { single { gate } }) })
    return gate
}
