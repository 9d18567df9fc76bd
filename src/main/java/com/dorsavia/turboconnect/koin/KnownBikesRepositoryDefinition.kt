/*
 * Koin factory that assembles KnownBikesRepository from five scope lookups: an event publisher,
 * the local data source, the user and OTA repositories, and the dispatcher provider. Only the
 * publisher needs a named qualifier, and every other dependency is resolved by class alone.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.pubsub.KnownBikesEvent
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.pubsub.Publisher
import com.dorsavia.turboconnect.repository.KnownBikesRepository
import com.dorsavia.turboconnect.repository.OtaRepository
import com.dorsavia.turboconnect.repository.UserRepository
import com.dorsavia.turboconnect.repository.datasource.local.KnownBikesLocalDataSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object KnownBikesRepositoryDefinition : (Scope, ParametersHolder) -> KnownBikesRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): KnownBikesRepository {
        // The publisher is resolved by class plus the KnownBikesPublisher name. Its first type
        // argument stays a star projection, and only the KnownBikesEvent event type is asserted,
        // without a runtime check.
        val bikesPublisher: Publisher<*, KnownBikesEvent> = scope.get(Publisher::class, org.koin.core.qualifier.named("KnownBikesPublisher"))
        val localDataSource: KnownBikesLocalDataSource = scope.get(KnownBikesLocalDataSource::class, null)
        val userRepository: UserRepository = scope.get(UserRepository::class, null)
        val dispatcherProvider: DispatcherProvider = scope.get(DispatcherProvider::class, null)
        val otaRepository: OtaRepository = scope.get(OtaRepository::class, null)

        // otaRepository is passed before dispatcherProvider, unlike the lookup order, because
        // arguments follow the constructor's parameter order.
        return KnownBikesRepository(
            bikesPublisher,
            localDataSource,
            userRepository,
            otaRepository,
            dispatcherProvider
        )
    }
}
