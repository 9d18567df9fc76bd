/*
 * Builds an AuthenticationUseCase for Koin by resolving its token authenticator, dispatcher
 * provider and user repository from the scope; the parameters holder is never read.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.auth.TokenAuthenticator
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.repository.UserRepository
import com.dorsavia.turboconnect.usecase.auth.AuthenticationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationUseCaseProvider : Function2<Scope, ParametersHolder, AuthenticationUseCase> {
    /**
     * Arguments follow the use case constructor's order, so reordering them must match it.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): AuthenticationUseCase = AuthenticationUseCase(
        p1.get<TokenAuthenticator>(),
        p1.get<DispatcherProvider>(),
        p1.get<UserRepository>(),
    )
}
