/*
 * Builds the ProfileApi from the scope's AuthConfig, EncryptedPrefsStore and AuthDelegate, each
 * fetched unqualified and without parameters, and ignores the Koin parameters passed in. Being
 * bound as single, it runs once per Koin application and throws if any of the three is unbound.
 */
package com.dorsavia.auth.koin

import app.auth.ProfileApi

object ProfileApiFactory: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> ProfileApi {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): ProfileApi = ProfileApi(scope.get<com.dorsavia.auth.AuthConfig>(parameters = null, clazz = com.dorsavia.auth.AuthConfig::class, qualifier = null),scope.get<com.dorsavia.auth.EncryptedPrefsStore>(parameters = null, clazz = com.dorsavia.auth.EncryptedPrefsStore::class, qualifier = null),scope.get<com.dorsavia.auth.AuthDelegate>(parameters = null, clazz = com.dorsavia.auth.AuthDelegate::class, qualifier = null))
}
