package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.auth.AccessPolicyAuthenticator
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Dependencies in charge of token based authorization.
 * [AccessPolicyUseCase] is also bound as [AccessPolicyAuthenticator].
 */
internal val authenticationModule = module {
    single(definition = AuthorizationManagerDefinition)
    single(definition = AuthorizationUseCaseDefinition)
    single(definition = SdkTokenRepositoryDefinition)
    single(definition = SdkTokenRemoteDataSourceDefinition)
    // The same instance serves requests for AccessPolicyAuthenticator as well as for
    // AccessPolicyUseCase.
    single(definition = AccessPolicyUseCaseProvider) binds arrayOf(AccessPolicyAuthenticator::class)
}
