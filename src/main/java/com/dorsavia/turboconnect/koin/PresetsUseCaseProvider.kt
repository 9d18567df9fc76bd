/*
 * Koin factory that assembles a PresetsUseCase from nine scope dependencies: the connection and
 * snapshot publishers, the dispatcher provider, the tune and bike settings use cases, and the
 * presets, user, factory presets and bike settings event repositories. These are resolved in one
 * order but passed positionally in another, so any change to the constructor's parameters must be
 * matched here argument by argument.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.BikeSnapshot

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.pubsub.BikeConnectionPublisher
import com.dorsavia.turboconnect.pubsub.StatePublisher
import com.dorsavia.turboconnect.repository.BikeSettingsEventRepository
import com.dorsavia.turboconnect.repository.FactoryPresetsRepository
import com.dorsavia.turboconnect.repository.PresetsRepository
import com.dorsavia.turboconnect.repository.UserRepository
import com.dorsavia.turboconnect.usecase.BikeSettingsUseCase
import com.dorsavia.turboconnect.usecase.tune.PresetsUseCase
import com.dorsavia.turboconnect.usecase.tune.TuneUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object PresetsUseCaseProvider : Function2<Scope, ParametersHolder, PresetsUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): PresetsUseCase {

        val connectionPublisher : BikeConnectionPublisher = scope.get()
        val dispatcherProvider = scope.get<DispatcherProvider>()              
        val presetRepo : PresetsRepository = scope.get()
        val userRepo : UserRepository = scope.get()
        // The snapshot publisher needs the "BikeSnapshotPublisher" name because Koin resolves by
        // the raw StatePublisher class, so the generic Result<BikeSnapshot> argument alone cannot
        // pick it out.
        val snapshotPublisher = scope.get<StatePublisher<Result<BikeSnapshot>>>(named("BikeSnapshotPublisher"))
        val tuneUseCase = scope.get<TuneUseCase>()
        val bikeSettingsUseCase = scope.get<BikeSettingsUseCase>()
        val bikeSettingsRepository = scope.get<BikeSettingsEventRepository>()
        val factoryPresetRepo = scope.get<FactoryPresetsRepository>()
        // The arguments follow the constructor's order, not the order they were resolved above.
        // For example, tuneUseCase comes third, and factoryPresetRepo comes before
        // bikeSettingsRepository.
        return PresetsUseCase(
            connectionPublisher,
            dispatcherProvider,
            tuneUseCase,
            bikeSettingsUseCase,
            presetRepo,
            snapshotPublisher,
            userRepo,
            factoryPresetRepo,
            bikeSettingsRepository
        )
    }
}
