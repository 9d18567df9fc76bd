/*
 * Koin definition that builds BikeSnapshotUseCase from three named publishers together with
 * dispatchers, a parameter reader and the hardware compatibility repository.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.usecase.tune.BikeSnapshotUseCase
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * Each publisher is chosen by qualifier name, so every string must match its declaration exactly.
 */
internal val BikeSnapshotUseCaseDefinition: Definition<BikeSnapshotUseCase> =
    {
        BikeSnapshotUseCase(
            stateUpdatePublisher = get(named("PeripheralStateUpdatePublisher")),
            knownBikesPublisher = get(named("KnownBikesPublisher")),
            dispatchers = get(),
            parameterReader = get(),
            bikeSnapshotPublisher = get(named("BikeSnapshotPublisher")),
            hardwareCompatibilityRepository = get(),
        )
    }
