/*
 * Koin definition that creates a ProfileLocalSource configured by the AuthConfig resolved from the
 * scope; injected parameters are not used.
 */
package com.dorsavia.auth.koin

import app.auth.ProfileLocalSource
import com.dorsavia.auth.AuthConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileLocalSourceFactory : Function2<Scope, ParametersHolder, ProfileLocalSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileLocalSource {
        return ProfileLocalSource(authConfig = scope.get<AuthConfig>())
    }
}
