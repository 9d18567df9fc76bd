/*
 * Wraps a Koin lookup of OfflineBikeSettingsUseCase in a no-argument function, so the dependency
 * is resolved only when invoked and again on every call, with the qualifier and parameters fixed
 * at construction.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.usecase.OfflineBikeSettingsUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class InjectOfflineBikeSettingsUseCase(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> OfflineBikeSettingsUseCase {

    override fun invoke(): OfflineBikeSettingsUseCase {
        return thisInject.get<OfflineBikeSettingsUseCase>(qualifier, parameters)
    }
}
