/*
 * Keeps the locally stored bikes in step with the config service and the registration service, and
 * turns connection events from the turbo wrapper into BikeConnectionState values for the selected
 * bike. fetchBikes reads the user context, drops duplicate serial numbers, then either syncs
 * through the config service or deletes stale rows, and finally inserts merged partial entities;
 * isFetching blocks repeat fetches until nuke or a failure clears it. Observers read DAO flows and
 * switch to a new event stream whenever the selected bike changes, while bikesFlow carries
 * manually pushed states. Forget, rename and registration changes write to the DAO first and do
 * their remote work in the background scope.
 */
package com.dorsavia.bikes.database

import app.bike.BikeAction
import app.bike.BikeCommand
import app.bike.DisconnectReason
import app.bike.MowerConnectionState
import com.dorsavia.bikes.offlineSupport.PendingBikeOperation
import com.dorsavia.bikes.offlineSupport.PendingBikeOperationType
import com.dorsavia.bikes.offlineSupport.PendingBikeOperationsRepository
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import com.dorsavia.networking.turboConfiguration.ConfigServiceUserBike
import com.dorsavia.turbowrapper.TurboWrapperApi
import com.dorsavia.turbowrapper.TurboWrapperImpl
import app.browser.CoroutineDispatchers
import app.browser.Result2
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import com.dorsavia.turbowrapper.metrics.MetricsApi

class BikeRepository(
    val bikeApi: MetricsApi,
    internal val bikeDao: BikeDao,
    internal val registrationDataSource: BrsBikeDataRepository,
    internal val remoteDataSource: ConfigServiceRepository,
    internal val offlineSupport: PendingBikeOperationsRepository,
    dispatchers: CoroutineDispatchers,
    private val connectionState: DeviceInfoRepository,
    turboWrapper: TurboWrapperImpl,
) {
    internal val turboWrapper: TurboWrapperImpl = turboWrapper
    /**
     * Background remote work (forget, rename, per-bike registration refresh) is launched here on
     * the IO dispatcher, so the calling functions return before it finishes.
     */
    internal val scope = CoroutineScope(dispatchers.ioDispatcher)

    init {
        // A newly connected bike is checked against the registration service (and registered
        // locally) before its connection counts as valid.
        turboWrapper.validationRequest = { BikeRepositoryRegistrationLambda(this)(it) }
    }

    private val isFetching = AtomicBoolean(false)
    /**
     * A shared flow with no replay: a state emitted while nothing collects observeSelectedBike is
     * dropped, not stored.
     */
    private val bikesFlow = MutableSharedFlow<BikeConnectionState>()

    /**
     * Forgets the bike (the repository's `forgetBike`, run for [BikeCommand.Forget]): its stored row
     * goes, its connection reads as disconnected on request, and the config service drops it.
     */
    internal suspend fun requestSync(bike: Bike) {
        // The row is deleted before the disconnect state is emitted, so DAO observers have already
        // lost the bike by the time the ON_REQUEST state arrives.
        bikeDao.deleteBikeByUuid(bike.uuid)
        bikesFlow.emit(BikeConnectionState.Disconnected(bike, DisconnectReason.ON_REQUEST))
        scope.launch { ForgetBikeCollector(this@BikeRepository, bike)() }
    }

    /**
     * Converts behavior result into connection State
     * @param value behavior result
     * @param bike current bike
     * @return connection state to be consumed by the client.
     */
    internal suspend fun mapBehaviorResult(value: MowerConnectionState, bike: Bike): BikeConnectionState {
        // Union of the commands reported by the connection event and those already known. For
        // example, a bike with {Connect} and an event source with {Connect, Forget} gives
        // {Connect, Forget}.
        val updatedBehaviors = value.sourceBike.behaviors.plus(bike.behaviors)
        // The DAO is written only when the event adds a command the stored bike lacked, so
        // repeated events with known commands cause no database writes.
        if (updatedBehaviors.any { it !in bike.behaviors }) {
            bikeDao.updateBikeBehaviors(bike.serialNumber, updatedBehaviors)
        }
        val bikeWithNewBehaviors = bike.copy(behaviors = updatedBehaviors)
        return when (value) {
            is MowerConnectionState.Connected -> BikeConnectionState.Connected(bikeWithNewBehaviors)
            is MowerConnectionState.Connecting -> BikeConnectionState.Connecting(bikeWithNewBehaviors)
            is MowerConnectionState.Disconnected -> BikeConnectionState.Disconnected(bikeWithNewBehaviors, value.disconnectReason)
            is MowerConnectionState.Reconnecting -> BikeConnectionState.Reconnecting(bikeWithNewBehaviors)
        }
    }

    /**
     * Deletes every cached bike whose serial number is missing from [newBikes].
     * @param remoteBikeList bikes currently stored locally
     * @param newBikes bikes received from the config service
     */
    private suspend fun filterNewBikes(
        remoteBikeList: List<Bike>,
        newBikes: ArrayList<ConfigServiceUserBike>,
    ) {
        // Matching ignores case, so a cached "ab12" survives a server entry "AB12"; only bikes
        // with no match at all are deleted.
        val filter = remoteBikeList.filter { cachedBike ->
            newBikes.none { cachedBike.serialNumber.equals(it.serialNumber, ignoreCase = true) }
        }
        filter.forEach { bikeDao.deleteBikeByUuid(it.uuid) }
    }

    /**
     * The behavior runs afresh each time the returned flow is collected, with the collector
     * emitting its results into this flow.
     */
    fun observeBikeBehavior(bike: Bike, behavior: BikeCommand, bikeBehaviorInputData: BikeAction? = null): Flow<Result2> = flow {
        ExecuteBehaviorCollector(bike, behavior, this@BikeRepository, bikeBehaviorInputData).collect(this)
    }

    /**
     * take(1) means only the first non-null selected bike is used; later selection changes do not
     * restart the behavior.
     */
    fun observeBehaviorState(flow: BikeCommand, source: BikeAction? = null): Flow<Result2> = bikeDao.observeSelectedBike()
        .filterNotNull()
        .take(1)
        .flatMapLatest { entity -> flow { ExecuteBehaviorFlatMapLatest(this@BikeRepository, flow, source)(this, entity) } }

    suspend fun fetchBikes(): Flow<Result2> {

        // isFetching is set to true here and reset by nuke() or a failed fetch, so after one successful
        // fetch every later call returns Success without contacting the config service. Offline calls also
        // return Success without fetching.
        return if (isFetching.get() || isOffline()) {
            flowOf(Result2.Success2)
        } else {
            isFetching.set(true)
            val result = fetchBikesFromConfigService()
            // Clearing the flag only on failure lets the next fetchBikes call retry the config
            // service.
            if (result is Result2.Failure) isFetching.set(false)
            flowOf(result)
        }
    }

    private suspend fun fetchBikesFromConfigService(): Result2 {
        // Without a user context nothing local is touched and the caller gets a Failure.
        val currentBikeEntities = remoteDataSource.getUserContext().getOrNull() ?: return Result2.Failure(
            IllegalStateException("Cannot get user context")
        )
        val result = getCachedBikes()

        // Any version header other than "USER_CONTEXT" counts as data from the server.
        val isDataSourceFromServer = currentBikeEntities.versionHeader != "USER_CONTEXT"
        // distinctBy keeps the first entry for each serial number; the comparison here is
        // case-sensitive.
        val distinctCurrentBikeEntities =
            ArrayList(currentBikeEntities.bikeList.distinctBy(ConfigServiceUserBike::serialNumber))

        // The sync path is taken only for server data with an empty local cache. With one or more
        // cached bikes, or non-server data, updateBikes deletes stale rows and inserts the new
        // list.
        return if (isDataSourceFromServer && result.isEmpty()) {
            syncBikesWithConfigService(result, distinctCurrentBikeEntities)
        } else updateBikes(result, distinctCurrentBikeEntities)
    }

    /**
     * A one-time snapshot of every stored row, converted to Bike.
     */
    internal suspend fun getCachedBikes(): ArrayList<Bike> {
        val result = arrayListOf<Bike>()
        bikeDao.getBikes().forEach { result.add(it.toBike()) }
        return result
    }

    suspend fun getPreferredBike(): Bike? = bikeDao.getPreferredBike()?.toBike()

    fun isOffline(): Boolean =
        connectionState.getConnectionType() == DeviceInfoRepository.ConnectivityState.OFFLINE

    private suspend fun syncBikesWithConfigService(
        remoteBikeList: List<Bike>,
        newBikes: ArrayList<ConfigServiceUserBike>,
    ): Result2 {
        // A null sync result becomes a Failure with nothing inserted. Here the local list is
        // always empty, so toPartialEntities finds no local bike and takes registration flags from
        // the registration service or false.
        return remoteDataSource.syncBikes(remoteBikeList, newBikes)?.let {
            val bikesToSync = it.toPartialEntities(remoteBikeList)
            bikeDao.insertBikes(bikesToSync)
            Result2.Success2
        } ?: Result2.Failure(IllegalStateException("Cannot sync bikes with config service"))
    }

    /**
     * Clearing isFetching last lets the next fetchBikes call contact the config service again
     * after the data is wiped.
     */
    suspend fun nuke() {
        offlineSupport.clearAllOperations()
        bikeDao.deleteAllBikes()
        isFetching.set(false)
    }

    /**
     * sortedBy is stable, so the second sort puts selected bikes first and keeps the name order
     * inside each group; null names sort before any name. Unselected "b", null and "A" with
     * selected "c" give c, null, A, b.
     */
    fun observeBikes() = bikeDao.observeBikes().map { bikeEntities ->
        bikeEntities.map { it.toBike() }
            .sortedBy { it.userDefinedName?.uppercase(Locale.ROOT) }
            .sortedByDescending { it.isSelected }
    }

    /**
     * Bike equality is structural, so editing the selected bike, for example renaming it, also
     * restarts its connection event stream.
     */
    fun observeSelectedBike(): Flow<BikeConnectionState?> {
        // Manual states pushed to bikesFlow, such as the ON_REQUEST disconnect of a forgotten bike, are
        // interleaved with live connection events. transformLatest drops the previous bike's event
        // stream when the selection changes, and emits nothing while no bike is selected.
        return merge(
            bikesFlow,
            observeBikes()
                .distinctUntilChangedBy { bikes -> bikes.firstOrNull { it.isSelected } }
                .transformLatest<List<Bike>, BikeConnectionState?> { bikes ->
                    bikes.firstOrNull { it.isSelected }?.also { bike ->
                        emitAll(turboWrapper.connectionEvents.map { mapBehaviorResult(it, bike) })
                    }
                }
        )
    }

    /** The stored bike of this uuid, once (null when none is stored). */
    fun getBike(brsUuid: String?): Flow<Bike?> = flow { GetBikeByUuidCollector(this@BikeRepository, brsUuid).collect(this) }

    /**
     * Emits null while no bike is selected; unchanged entities are not re-emitted.
     */
    fun observeBikeEntities(): Flow<Bike?> = bikeDao.observeSelectedBike()
        .distinctUntilChanged()
        .map { it?.toBike() }

    /**
     * Keyed only by uuid, so edits to the selected bike do not restart the stream. Events come
     * from getConfig and are mapped with the bike as it was when selected; the final
     * distinctUntilChanged drops repeated equal states.
     */
    fun observeSelectedBikeConnectionEvents(): Flow<BikeConnectionState> {
        return observeBikeEntities()
            .filterNotNull()
            .distinctUntilChangedBy { it.uuid }
            .flatMapLatest { selectedBike ->
                turboWrapper.getConfig().filterNotNull().map { mapBehaviorResult(it, selectedBike) }
            }
            .distinctUntilChanged()
    }

    /**
     * Each value the registration flow emits is also passed to RegisterBikeAction with this
     * repository and the bike.
     */
    fun pairBike(bike: Bike, productCode: String) =
        registrationDataSource.registerBike(bike, productCode).onEach(RegisterBikeAction(this, bike))

    /** Unregisters the bike at the registration service; on success its stored registration flags are cleared. */
    fun unregisterBike(bike: Bike) = registrationDataSource.unregisterBike(bike).onEach(UnregisterBikeAction(this, bike))

    suspend fun renameBike(bike: Bike, newName: String) {
        // The local name changes at once; the remote rename follows in the background.
        bikeDao.updateBikeName(bike.uuid, newName)
        scope.launch {
            if (isOffline()) {
                // Offline, only the serial number and the Rename type are queued; the new name is
                // not part of the operation.
                val operation = PendingBikeOperation(bike.serialNumber, PendingBikeOperationType.Rename)
                offlineSupport.addPendingOperation(operation)
            } else {
                remoteDataSource.renameBike(bike.copy(userDefinedName = newName))
            }
        }
    }

    private suspend fun updateBikes(
        remoteBikeList: List<Bike>,
        newBikes: ArrayList<ConfigServiceUserBike>,
    ): Result2 {

        // Stale rows are deleted before the insert. The list passed on still holds them, but they
        // match no new bike.
        filterNewBikes(remoteBikeList, newBikes)
        val bikesToSync = newBikes.toPartialEntities(remoteBikeList)
        bikeDao.insertBikes(bikesToSync)
        return Result2.Success2
    }

    private suspend fun List<ConfigServiceUserBike>.toPartialEntities(currentLocalBikeList: List<Bike>): List<BikePartialBikeEntity> {
        // One registration-service lookup per bike, run one after another.
        val brsBikeData = this.map { bikeId ->
            val brsData = registrationDataSource.getBrsDataBySn(bikeId.serialNumber)
            // Serial numbers are trimmed and compared without case, so a local " ab1 " matches
            // "AB1".
            val localBike = currentLocalBikeList.find {
                it.serialNumber.trim()
                    .equals(bikeId.serialNumber.trim(), ignoreCase = true)
            }
            // Registration flags prefer the registration service, then the local bike, then false.
            // With no registration data and a local isRegistered of true, the result is true.
            // E-bikes start with Connect, Disconnect and Forget; other bikes start with no
            // commands.
            BikePartialBikeEntity(
                uuid = bikeId.uuid,
                id = bikeId.id,
                serialNumber = bikeId.serialNumber.trim(),
                photoUrl = bikeId.photoUrl,
                isEBike = bikeId.isEBike,
                model = bikeId.model,
                userDefinedName = bikeId.userDefinedName,
                // the stored source code of a Turbo bike, the one value the generated converter knows
                source = 1,
                isRegistered = brsData?.isRegistered ?: localBike?.isRegistered ?: false,
                isRegisteredToCurrentUser = brsData?.isRegisteredToCurrentUser ?: localBike?.isRegisteredToCurrentUser ?: false,
                behaviors = if (bikeId.isEBike) setOf(BikeCommand.Connect, BikeCommand.Disconnect, BikeCommand.Forget) else emptySet(),
                true,
                isAutoUnlockEnabled = localBike?.isAutoUnlockEnabled ?: false
            )
        }.map { intermediateBike ->
            currentLocalBikeList.find { it.serialNumber.trim().equals(intermediateBike.serialNumber, ignoreCase = true) }?.let { local ->
                intermediateBike.copy(
                    behaviors = intermediateBike.behaviors.plus(local.behaviors)
                )
            } ?: intermediateBike
        }
        return brsBikeData
    }

    suspend fun updateRegistrationStatusForBikes() {
        // Uses only the first list observeBikes emits as a snapshot; null or empty means nothing
        // is updated.
        val localBikes = observeBikes().firstOrNull()
        localBikes?.forEach { bike ->
            scope.launch {
                val brsBikeData =
                    registrationDataSource.getBrsDataBySn(bike.serialNumber)
                // Bikes with no registration data keep their stored flags.
                brsBikeData?.let {
                    bikeDao.updateBikeFlags(
                        uuid = bike.uuid,
                        isRegistered = it.isRegistered,
                        isRegisteredToCurrentUser = it.isRegisteredToCurrentUser
                    )
                }
            }
        }
    }
}
