/*
 * Builds an AltimeterCalibrationUseCase for Koin by resolving its three collaborators from the
 * calling scope.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.usecase.altimetercalibration.AltimeterCalibrationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The parameters holder is ignored, and each dependency must already be resolvable in the scope.
 */
internal val AltimeterCalibrationUseCaseDefinition: (Scope, ParametersHolder) -> AltimeterCalibrationUseCase = { scope, _ ->
    AltimeterCalibrationUseCase(
        parameterWriter = scope.get(),
        bluetoothManager = scope.get(),
        dispatchers = scope.get()
    )
}
