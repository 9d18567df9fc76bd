/*
 * Keeps an in-memory, address-keyed cache of known bikes mirrored from the local data source's
 * flow, and writes bike changes to that data source on the IO dispatcher. At construction a
 * collector starts listening to the stored list; each emission rebuilds the cache, carries over
 * rssi values already held, and publishes either a list event or per-bike update events.
 * update(BikeWithInfo) patches the cache directly as well as storage. get, has and getKnownBikes
 * read only the cache, so they see nothing until the first emission arrives.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.api.tune.bikeLock.BikeLockFeatureStatus
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.db.entity.KnownBikeEntityLockFeatureStatus
import com.dorsavia.turboconnect.db.entity.KnownBikeEntityModel
import com.dorsavia.turboconnect.db.entity.KnownBikeEntityPin
import com.dorsavia.turboconnect.db.entity.KnownBikeEntitySeen
import com.dorsavia.turboconnect.db.entity.toKnownBikeEntity
import com.dorsavia.turboconnect.db.entity.toKnownBikeEntityInfo
import com.dorsavia.turboconnect.db.entity.toKnownBikeEntitySeen
import com.dorsavia.turboconnect.db.entity.toKnownBikeModel
import com.dorsavia.turboconnect.model.Bike
import com.dorsavia.turboconnect.model.BikeWithInfo
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.InternalKnownBike
import com.dorsavia.turboconnect.model.KnownBike
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.diff
import com.dorsavia.turboconnect.model.into
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.pubsub.KnownBikesEvent
import com.dorsavia.turboconnect.pubsub.Publisher
import com.dorsavia.turboconnect.repository.datasource.local.KnownBikesLocalDataSource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.NoSuchElementException
import java.util.concurrent.ConcurrentSkipListMap

internal class KnownBikesRepository(
        private val knownBikesPublisher: Publisher<*, KnownBikesEvent>,
        private val localDataSource: KnownBikesLocalDataSource,
        private val userRepository: UserRepository,
        private val otaRepository: OtaRepository,
        private val dispatchers: DispatcherProvider
) {
    /**
     * Maps a bike address to (lastSeen, bike); the first value is what getKnownBikes sorts on.
     */
    private val cache = ConcurrentSkipListMap<String, Pair<Long, InternalKnownBike>>()

    init {
        // Collection runs in its own coroutine, so construction returns before the cache holds any
        // bike.
        dispatchers.io.launch {
            localDataSource.getKnownBikes().collect(SeenBikesCollector())
        }
    }

    suspend fun update(knownBike: KnownBike, bikeFamily: String, bikeDomain: String) {
        withContext(dispatchers.io) {
            localDataSource.update(KnownBikeEntityModel(knownBike.address, bikeFamily, bikeDomain))
        }
    }

    suspend fun update(knownBike: KnownBike, pin: String? = null, lockFeatureStatus: BikeLockFeatureStatus) =
        withContext(dispatchers.io) {
            // The lock status is written on every call, while the pin write is skipped when pin is
            // null.
            localDataSource.update(KnownBikeEntityLockFeatureStatus(knownBike.address, lockFeatureStatus))
            pin?.let { localDataSource.update(KnownBikeEntityPin(knownBike.address, it)) }
        }

    private inner class SeenBikesCollector : FlowCollector<List<KnownBikeEntitySeen>> {
        override suspend fun emit(value: List<KnownBikeEntitySeen>) {
            // Snapshot taken before the cache is cleared, so the new list can be compared against
            // it.
            val old = cache.values.map { it.second }.toSet()
            val new = value.map {
                // rssi is copied from the cached bike with the same address; an address new to the
                // cache gets null.
                it.entity.toKnownBikeModel(it.lastSeen).copy(
                    rssi = cache[it.entity.address]?.second?.rssi
                )
            }.toSet()
            cache.clear()
            new.forEach { cache[it.address] = it.lastSeen to it }
            // Different counts send one ListUpdate and no per-bike events, e.g. 3 cached and 4
            // stored. With equal counts, bikes are paired in set iteration order and each pair
            // where diff is true sends BikeUpdate with the new bike.
            if (old.size != new.size) {
                knownBikesPublisher.send(KnownBikesEvent.ListUpdate)
            } else {
                old.zip(new).filter { (o, n) -> o.diff(n) }
                        .forEach { knownBikesPublisher.send(KnownBikesEvent.BikeUpdate(it.second)) }

            }
        }
    }

    fun update(bike: BikeWithInfo) {
        val address = bike.address
        val lastSeen = bike.lastSeen
        // An address not already cached is ignored, so nothing is stored for it.
        val new = cache[address]?.second ?: return
            val updated = new.copy(
                    rssi = bike.rssi,
            )
        // The stored copy also carries lastSeen and isOnline, and is written only when a user is
        // logged in; the cached copy changes only rssi.
        dispatchers.io.launch {
            val user = userRepository.currentUser ?: return@launch
            localDataSource.update(updated.copy(
                    rssi = bike.rssi,
                    lastSeen = bike.lastSeen,
                    isOnline = bike.isOnline
               ).toKnownBikeEntitySeen(user.id)
            )
        }
        // The cache is updated at once, without waiting for the launched storage write.
        cache[address] = lastSeen to updated
    }

    suspend fun addOrUpdate(knownBike: InternalKnownBike, agileId: String? = null): Boolean = withContext(dispatchers.io) {
        val timestamp = Calendar.getInstance().timeInMillis
        val user = userRepository.currentUser ?: return@withContext false
        // The model lookup runs only when the data source reports true; the result is true
        // whenever a user exists.
        if(localDataSource.addOrUpdate(user, knownBike.toKnownBikeEntityInfo(), timestamp)) {
            // Launched as a child of withContext, so addOrUpdate returns only after this lookup
            // finishes.
            launch {
                otaRepository.getBikeModel(agileId, knownBike.bikeSN)
                        .thenSuspend {
                            localDataSource.update(KnownBikeEntityModel(knownBike.address, it.bikeFamily, it.bikeDomain))
                            Success()
                        }
            }
        }
        true
    }

    /**
     * OTA is checked first, so a bike mid-update is refused even if cached; otherwise removal is
     * launched and Success returned without waiting for it.
     */
    fun forget(bike: KnownBike): Result<Unit> = when {
        otaRepository.isBikeInOTA(bike) -> Failure(IllegalStateException("Bike ${bike.name} is currently updating its firmware!"))
        cache[bike.address] != null -> dispatchers.io.launch {
            val user = userRepository.currentUser
            if (user == null) {
                Failure(IllegalStateException("No user logged in"))
            } else {
                val entity = (bike as InternalKnownBike).toKnownBikeEntity()
                localDataSource.remove(user, entity)
            }
        }.into { Success() }
        else -> Failure(NoSuchElementException("Not a known bike $bike!"))
    }

    fun get(bike: Bike) = cache[bike.address]?.second

    /**
     * Most recently seen first, e.g. lastSeen 200 comes before 100.
     */
    fun getKnownBikes(): List<InternalKnownBike> = cache.values.sortedByDescending { it.first }.map { it.second }

    fun has(bike: Bike) = cache.containsKey(bike.address)
}
