/*
 * Koin factory that builds TuneUseCase from the tune configuration repository and the snapshot
 * publisher named BikeSnapshotPublisher. DiagnoseUseCase resolves that same publisher by the same
 * name.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.BikeSnapshot

import com.dorsavia.turboconnect.providers.TuneConfigurationRepository
import com.dorsavia.turboconnect.pubsub.StatePublisher
import com.dorsavia.turboconnect.usecase.tune.TuneUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object TuneUseCaseDefinition : (Scope, ParametersHolder) -> TuneUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TuneUseCase {
        val localDataSource: TuneConfigurationRepository = scope.get(TuneConfigurationRepository::class, null)
        // The Result<BikeSnapshot> type argument is erased, so it is not checked at runtime.
        val snapshotPublisher: StatePublisher<Result<BikeSnapshot>> =
            scope.get(StatePublisher::class, org.koin.core.qualifier.named("BikeSnapshotPublisher"))

        return TuneUseCase(localDataSource, snapshotPublisher)
    }
}
