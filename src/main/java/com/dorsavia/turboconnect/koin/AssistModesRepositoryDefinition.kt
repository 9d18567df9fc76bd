/*
 * Assembles the assist modes repository from a dispatcher provider, a bike snapshot state
 * publisher, and the local and remote data sources, all resolved from the Koin scope that runs the
 * definition.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.model.BikeSnapshot
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.pubsub.StatePublisher
import com.dorsavia.turboconnect.repository.AssistModesRepository
import com.dorsavia.turboconnect.repository.datasource.local.AssistModesLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.AssistModesRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AssistModesRepositoryDefinition : (Scope, ParametersHolder) -> AssistModesRepository {
    override fun invoke(scope: Scope, p2: ParametersHolder): AssistModesRepository {
        val dispatcherProvider = scope.get<DispatcherProvider>()
        // Koin keys definitions by class and ignores generic arguments, so the name
        // "BikeSnapshotPublisher" is what picks this publisher among StatePublisher registrations.
        val statePublisher = scope.get<StatePublisher<Result<BikeSnapshot>>>(named("BikeSnapshotPublisher"))
        val localDataSource = scope.get<AssistModesLocalDataSource>()
        val remoteDataSource = scope.get<AssistModesRemoteDataSource>()
        // Remote comes before local in the argument list, the reverse of the lookup order.
        return AssistModesRepository(
            dispatcherProvider,
            statePublisher,
            remoteDataSource,
            localDataSource
        )
    }
}
