/*
 * Provider function for BikeSettingsUseCase that looks the use case up through the supplied
 * KoinComponent each time it is invoked, using the optional qualifier and parameters kept from
 * construction.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.usecase.BikeSettingsUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class InjectBikeSettingsUseCase(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> BikeSettingsUseCase {

    override fun invoke(): BikeSettingsUseCase {
        return thisInject.get<BikeSettingsUseCase>(qualifier, parameters)
    }
}
