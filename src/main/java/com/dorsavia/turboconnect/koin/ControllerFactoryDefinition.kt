/*
 * Supplies a ControllerFactory built with the OTA repository resolved from the scope.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.bluetooth.peripheral.ControllerFactory
import com.dorsavia.turboconnect.repository.OtaRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ControllerFactoryDefinition : (Scope, ParametersHolder) -> ControllerFactory {
    /**
     * Resolution throws if no OtaRepository is defined.
     */
    override fun invoke(scope: Scope, p2: ParametersHolder): ControllerFactory = ControllerFactory(
        scope.get<OtaRepository>()
    )
}
