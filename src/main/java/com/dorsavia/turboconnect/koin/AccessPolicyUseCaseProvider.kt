/*
 * Koin factory that builds an AccessPolicyUseCase from the AccessPolicyRepository and
 * DeviceInfoProvider it resolves from the current scope. The ParametersHolder is ignored, so the
 * result depends only on what the scope binds.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.providers.DeviceInfoProvider
import com.dorsavia.turboconnect.repository.AccessPolicyRepository
import com.dorsavia.turboconnect.usecase.auth.AccessPolicyUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AccessPolicyUseCaseProvider : Function2<Scope, ParametersHolder, AccessPolicyUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): AccessPolicyUseCase {
        val repository : AccessPolicyRepository = scope.get()
        val deviceInfoProvider : DeviceInfoProvider = scope.get()
        return AccessPolicyUseCase(
            repository,
            deviceInfoProvider
        )
    }
}
