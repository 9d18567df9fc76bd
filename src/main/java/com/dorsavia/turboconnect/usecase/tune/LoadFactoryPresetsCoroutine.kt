/*
 * Loads factory presets for the current snapshot's bike type, passing null when there is no
 * snapshot.
 */
package com.dorsavia.turboconnect.usecase.tune

internal suspend fun PresetsUseCase.loadFactoryPresetsCoroutine() {
    factoryPresetsRepository.loadFactoryPresets(currentSnapshot?.bikeType)
}
