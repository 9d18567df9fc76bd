/*
 * Koin factory that builds an OfflineSupportUseCase from the WorkManager, dispatcher provider and
 * network-event publisher in the scope. The constructor takes WorkManager first even though it is
 * resolved last.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.util.network.NetworkEvent
import androidx.work.WorkManager
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.pubsub.StatePublisher
import com.dorsavia.turboconnect.usecase.offline.OfflineSupportUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object OfflineSupportUseCaseProvider : Function2<Scope, ParametersHolder, OfflineSupportUseCase> {
    override fun invoke(scope: Scope, it: ParametersHolder): OfflineSupportUseCase {
        val dispatcherProvider : DispatcherProvider = scope.get()        
        // The "NetworkEventPublisher" name is needed because Koin keys on the raw StatePublisher
        // class. Without it, this binding could not be told apart from other StatePublisher
        // bindings such as the connection publisher.
        val networkChangePublisher : StatePublisher<NetworkEvent> = scope.get(named("NetworkEventPublisher"))
        val workManager = scope.get<WorkManager>()
        return OfflineSupportUseCase(
            workManager, dispatcherProvider, networkChangePublisher
        )
    }
}
