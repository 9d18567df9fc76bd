/*
 * Koin definition that builds an AuthorizationUseCase from the JWT public key file taken from the
 * Android context, an asset stream factory and three collaborators resolved by type.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.usecase.auth.AuthorizationUseCase
import com.dorsavia.turboconnect.util.getAuthJWTPublicKeyFile
import java.io.InputStream
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * The qualifier assetsInputStreamFactory must match the name the (String) -> InputStream factory
 * is declared under, or Koin fails resolution when this definition runs.
 */
internal val AuthorizationUseCaseDefinition: Definition<AuthorizationUseCase> = {
    val pem = androidContext().getAuthJWTPublicKeyFile()
    val inputStreamFactory = get<(String) -> InputStream>(named("assetsInputStreamFactory"))

    AuthorizationUseCase(
        jwtPublicKeyFile = pem,
        inputStreamFactory = inputStreamFactory,
        sdkTokenRepository = get(),
        dispatchers = get(),
        accessPolicyUseCase = get(),
    )
}
