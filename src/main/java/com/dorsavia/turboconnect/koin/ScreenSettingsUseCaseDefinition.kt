/*
 * Koin factory that builds a ScreenSettingsUseCase from the current scope. Its inputs are two
 * named state publishers, the dispatcher provider, the screen-settings and user repositories, and
 * the write, read and notify publishers.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.model.BikeSnapshot
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.pubsub.ConnectionStateUpdate
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.pubsub.NotifyPublisher
import com.dorsavia.turboconnect.pubsub.ReadPublisher
import com.dorsavia.turboconnect.pubsub.StatePublisher
import com.dorsavia.turboconnect.pubsub.WritePublisher
import com.dorsavia.turboconnect.repository.ScreenSettingsRepository
import com.dorsavia.turboconnect.repository.UserRepository
import com.dorsavia.turboconnect.usecase.tune.ScreenSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ScreenSettingsUseCaseDefinition :
    Function2<Scope, ParametersHolder, ScreenSettingsUseCase> {
    override fun invoke(scope: Scope, parameterSet: ParametersHolder): ScreenSettingsUseCase {
        return ScreenSettingsUseCase(
            scope.get<StatePublisher<ConnectionStateUpdate>>(named("ConnectPublisher")),
            scope.get<DispatcherProvider>(),
            scope.get<StatePublisher<Result<BikeSnapshot>>>(named("BikeSnapshotPublisher")),
            scope.get<ScreenSettingsRepository>(),
            scope.get<UserRepository>(),
            scope.get<WritePublisher>(),
            scope.get<ReadPublisher>(),
            scope.get<NotifyPublisher>()
        )
    }
}
