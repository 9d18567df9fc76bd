/*
 * Drives the bike details page: a long-lived stream of BikeDetailsState from the bike repository,
 * info cards, remote config flags and connection events, plus a short flow of states for each user
 * action. getResultFlow waits for the bike fetch to leave Loading, then merges every source so
 * their states interleave as they arrive. processAction maps each BikePageAction2 to a fixed state
 * or to a helper handed this instance. The picked firmware bundle sits in a companion
 * MutableStateFlow, so every instance shares one value.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import analytics.BikeConnectSelectedEvent
import analytics.BikeDisconnectSelectedEvent
import analytics.event.CallToAction
import app.bike.BikeCommand
import app.bike.BikeModels
import app.browser.CoroutineDispatchers
import app.browser.Result2
import app.navigation.Screen
import app.settings.AnalyticsTracker
import com.dorsavia.android.AppCompanionManager
import com.dorsavia.android.RemoteConfig
import com.dorsavia.android.repositories.BikeErrorEventRepository
import com.dorsavia.android.repositories.CardType
import com.dorsavia.android.repositories.InfoCardRepository
import com.dorsavia.bikes.database.Bike
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import helpers.ComparisonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transformLatest

/**
 * Most dependencies are internal, so code in the same module that is handed this instance, like
 * the helpers built below, can reach them; settingsStore is private and used here only to validate
 * names.
 */
class BikeDetailsInteractors(
    internal val bikeRepository: BikeRepository,
    internal val bikeSyncRepository: BikeErrorEventRepository,
    eventTracker: AnalyticsTracker,
    private val settingsStore: ComparisonUtils,
    internal val cardRepository: InfoCardRepository,
    internal val remoteConfig: RemoteConfig,
    internal val appCompanionManager: AppCompanionManager,
    dispatchers: CoroutineDispatchers,
) : ActionFlowHandler<BikePageAction2, BikeDetailsState> {

    internal val eventTracker: AnalyticsTracker = eventTracker

    /**
     * A scope of its own on the io dispatcher: work launched in it is not a child of whoever
     * collects the flows returned here.
     */
    internal val companionState = CoroutineScope(dispatchers.ioDispatcher)

    /**
     * A cold flow: each collector triggers its own fetchBikes call and subscriptions, and nothing
     * is emitted until that fetch gives a non-Loading result; first() throws if the fetch
     * completes while still Loading.
     */
    override fun getResultFlow(): Flow<BikeDetailsState> = flow {
        // Equal re-emissions of the selected entity neither recompute BikeFound nor restart the
        // per-bike card subscription below.
        val selectedBike = bikeRepository.observeBikeEntities().distinctUntilChanged()
        // Wait until the bikes have finished loading
        bikeRepository.fetchBikes().filterNot { it is Result2.Loading }.first()
        // merge collects all sources concurrently and passes their states on in arrival order.
        emitAll(
            merge(
                selectedBike.map { bike ->
                    val current = bike ?: fetchSelectedBike()
                    // Reached when no entity is selected and fetchSelectedBike finds no bike
                    // either, e.g. an empty bike list.
                    if (current == null) {
                        BikeDetailsState.LockStatusRequested
                    } else {
                        // Connected and connecting are read once per emitted bike, a snapshot
                        // taken only when the selected bike changes.
                        val connector = bikeRepository.turboWrapper.turboConnector
                        BikeDetailsState.BikeFound(
                            current,
                            connector.isConnected(current.serialNumber),
                            connector.isConnecting(current.serialNumber),
                        )
                    }
                },
                selectedBike.filterNotNull().flatMapLatest { bike ->
                    merge(
                        InfoCardsMapper(cardRepository.observeCards(bike.serialNumber)),
                        // The registration card follows the ownership cards flag.
                        remoteConfig.observeFeature(RemoteConfig.FeatureFlag.BikeOwnershipFeature)
                            .transformLatest<Boolean, BikeDetailsState> { RegistrationStatusUpdate(this@BikeDetailsInteractors, bike)(it) },
                    )
                },
                MappedConnectionEventsFlow(bikeRepository.observeSelectedBike().filterNotNull()),
                merge(
                    RemoteConfigStateFlow(remoteConfig.observeFeature(RemoteConfig.FeatureFlag.BikeServiceFeature)),
                    BooleanFlowMapper(remoteConfig.observeFeature(RemoteConfig.FeatureFlag.ScreenCustomisationFeature)),
                    DisplayFlagFlowMapper(remoteConfig.observeFeature(RemoteConfig.FeatureFlag.TuneFeature)),
                    RemoteConfigFlagFlow(remoteConfig.observeFeature(RemoteConfig.FeatureFlag.BikeOwnershipFeature)),
                    remoteConfig.observeFeature(RemoteConfig.FeatureFlag.BikeSecurityScreenFeature)
                        .flatMapLatest { enabled -> flow<BikeDetailsState> { RemoteConfigFlatMapLatest(this@BikeDetailsInteractors)(this, enabled) } },
                ),
                flow<BikeDetailsState>(ClearExpiredErrorEventsJob(this@BikeDetailsInteractors)),
                flow { FirmwareBundleObserver(this@BikeDetailsInteractors).observe(this) },
                BikeLockStatusFlow(remoteConfig.observeFeature(RemoteConfig.FeatureFlag.BikeSecurityScreenFeature)).flatMapLatest { enabled ->
                    flow { BikeLockStatusChangesContinuation(this@BikeDetailsInteractors)(this, enabled) }
                },
                BatteryStateFilterFlow(bikeRepository.observeSelectedBikeConnectionEvents()).flatMapLatest { connected ->
                    flow { BikeBatteryStateFlatMap(this@BikeDetailsInteractors)(this, connected) }
                },
            )
        )
    }

    /**
     * Dialog actions emit a single show or hide state, e.g. DeleteBikeClicked gives
     * ShowDeleteBikeDialog(true) and its dismissal ShowDeleteBikeDialog(false).
     */
    override fun processAction(action: BikePageAction2): Flow<BikeDetailsState> = when (action) {
        is BikePageAction2.NavigateToTab -> flowOf(BikeDetailsState.NavigateToTab(action.screen))
        BikePageAction2.RenameBikeClicked -> flowOf(BikeDetailsState.ShowRenameBikeDialog(true))
        is BikePageAction2.RenameBikeDialogOnValueChange ->
            flowOf(BikeDetailsState.RenameBikeValidation(settingsStore.validateName(action.name)))
        BikePageAction2.RenameBikeDialogDismissed -> flowOf(BikeDetailsState.ShowRenameBikeDialog(false))
        is BikePageAction2.RenameBikeDialogConfirmed -> flow { ActionToResultContinuation(action, this@BikeDetailsInteractors)(this) }
        BikePageAction2.DeleteBikeClicked -> flowOf(BikeDetailsState.ShowDeleteBikeDialog(true))
        is BikePageAction2.DeleteBikeDialogConfirmed -> flow { ActionToResultContinuation2(action, this@BikeDetailsInteractors)(this) }
        BikePageAction2.DeleteBikeDialogDismissed -> flowOf(BikeDetailsState.ShowDeleteBikeDialog(false))
        is BikePageAction2.RemoveCardClicked -> flow {
            // Emits no state; the removal runs only when the returned flow is collected.
            cardRepository.removeInfoCard(action.infoCardKey, action.serialNumber)
        }
        is BikePageAction2.BikeDisconnectClicked -> {
            // Called outside any flow builder, so the event is recorded even if the returned flow
            // is never collected; non-failure results map to null and mapNotNull drops them.
            eventTracker.onEvent(BikeDisconnectSelectedEvent(action.cta, action.bike.serialNumber))
            // Disconnect is tracked immediately; the new connection state arrives with the
            // connection events, and a failure is only logged.
            bikeRepository.observeBikeBehavior(action.bike, BikeCommand.Disconnect)
                .mapNotNull { result -> (result as? Result2.Failure)?.let { DisconnectErrorHandler(this).handle(it.throwable) } }
        }
        is BikePageAction2.ConnectToBike -> flow { ActionToResultPermissionContinuation(action, this@BikeDetailsInteractors)(this) }
        is BikePageAction2.ConnectPermissionsGranted -> flow { ActionResultHandler(action, this@BikeDetailsInteractors).handle(this) }
        is BikePageAction2.ScanPermissionsGranted -> flow { ScanBikesAction(action)(this) }
        is BikePageAction2.NavigateTo -> MappedBikeStateFlow(flowOf(action.context), this)
        BikePageAction2.LockToggleClicked -> flow { BikeLoadAndEmit(this@BikeDetailsInteractors)(this) }
        // The fallback continuation runs at collection time and its result is this flow's only
        // state.
        BikePageAction2.Refresh -> flow { emit(ActionToResultFallbackContinuation(this@BikeDetailsInteractors)()) }
        // Emits nothing and completes at once.
        BikePageAction2.DismissAddBikeSheet -> emptyFlow()
        BikePageAction2.DismissPermissionRequest -> flowOf(BikeDetailsState.BikeResultEvent())
        is BikePageAction2.WhatsNew -> flowOf(BikeDetailsState.WhatsNew(action.releaseNotesUrl))
        BikePageAction2.GetSoftwareUpdates -> flowOf(BikeDetailsState.RenameBikeCancelled)
    }

    /**
     * Returns 1 for every action, so all actions share one index.
     */
    override fun indexOf(action: BikePageAction2): Int = 1

    /**
     * Connects once the ride permissions are granted: the connect command's progress and
     * failure become states (ConnectBehaviorFlow).
     */
    internal fun connectToBike(bike: Bike, cta: CallToAction): Flow<BikeDetailsState> {
        // Tracked when connectToBike is called, before the returned flow is collected.
        eventTracker.onEvent(BikeConnectSelectedEvent(cta, bike.serialNumber))
        // The Connect action carries the bike's registration and auto-unlock flags; filterNotNull
        // drops the nulls ConnectBehaviorFlow may yield.
        return ConnectBehaviorFlow(
            bikeRepository.observeBikeBehavior(
                bike,
                BikeCommand.Connect,
                app.bike.BikeAction.Connect(bike.isRegisteredToCurrentUser, bike.isAutoUnlockEnabled),
            ),
            this,
            bike,
        ).filterNotNull()
    }

    /**
     * Takes the first list observeBikes emits and its first bike, e.g. [A, B] gives A, which is
     * also stored as selected; an empty list or an empty flow gives null and writes nothing.
     */
    private suspend fun fetchSelectedBike(): Bike? {
        val bike = bikeRepository.observeBikes().map { bikes -> bikes.firstOrNull() }.firstOrNull()
        if (bike != null) {
            bikeRepository.bikeDao.setSelectedBike(bike.uuid)
        }
        return bike
    }

    /**
     * Users with at least one bike start at MyBikes; without bikes the analog bikes flag picks
     * AddBike or ScanBikes, with a missing flag value counting as off.
     */
    internal suspend fun resolveStartDestination(): Screen {
        // Only the first emitted list is checked; first() throws if observeBikes completes without
        // emitting.
        if (bikeRepository.observeBikes().first().isNotEmpty()) {
            return Screen.MyBikes
        }
        // A flag flow that completes empty gives null, which becomes false and so ScanBikes.
        val addBikeEnabled = remoteConfig.observeFeature(RemoteConfig.FeatureFlag.AnalogBikesFeature).firstOrNull() ?: false
        return if (addBikeEnabled) Screen.AddBike else Screen.ScanBikes
    }

    /**
     * The firmware card of the selected bike follows the picked bundle: none when nothing is
     * outdated, else the update card when the bike may update every outdated component, or the
     * update-needed card.
     */
    internal suspend fun updateFirmwareCard(
        checkForUpdate: Boolean,
        source: BikeModels.BikeComponentStatus,
    ) {
        // With no bike entity or no serial status, no card is added or removed.
        val bike = bikeRepository.observeBikeEntities().firstOrNull() ?: return
        val firmware = bikeRepository.bikeApi.observeSerialStatus(bike.serialNumber).firstOrNull() ?: return

        // An update counts as available only when the over-the-air update is enabled for each
        // outdated component of this bike model (CanPerformUpdateCombiner).
        val updateAvailable = if (checkForUpdate) {
            // combine waits until each of the three flags has emitted once; first() takes that
            // combined answer, and all three flags are keyed by the firmware status just read.
            combine(
                remoteConfig.observeFeature(RemoteConfig.FeatureFlag.OtaBatteryUpdate(firmware)),
                remoteConfig.observeFeature(RemoteConfig.FeatureFlag.OtaMotorUpdate(firmware)),
                remoteConfig.observeFeature(RemoteConfig.FeatureFlag.OtaDisplayUpdate(firmware)),
            ) { battery, motor, hmi ->
                CanPerformUpdateCombiner(source)(battery, motor, hmi)
            }.first()
        } else {
            // Without a check, no OTA flag is read.
            false
        }

        when {
            // Branch order matters: checkForUpdate false removes the update card; true with
            // updateAvailable adds FIRMWARE_UPDATE_CARD; true while the combiner answers false
            // adds FIRMWARE_UPDATE_NEEDED_CARD.
            !checkForUpdate -> cardRepository.removeInfoCard(CardType.FIRMWARE_UPDATE_CARD, bike.serialNumber)
            updateAvailable -> cardRepository.addInfoCard(CardType.FIRMWARE_UPDATE_CARD, bike.serialNumber)
            else -> cardRepository.addInfoCard(CardType.FIRMWARE_UPDATE_NEEDED_CARD, bike.serialNumber)
        }
    }

    /**
     * Companion members exist once per process, so the picked bundle is shared by every instance
     * and outlives each one; as a StateFlow it skips values equal to the current one, and
     * trackedBikeState returns that same flow typed as a plain Flow.
     */
    companion object {
        /**
         * The firmware bundle picked for the selected bike (the first released one, or the one
         * chosen on the bundles screen), null until one is picked; new collectors get the latest.
         */
        val replayFlow = MutableStateFlow<BikeModels.BikeFirmwareBundle?>(null)

        /** What the firmware screens follow: the bundle in [replayFlow]. */
        val trackedBikeState: Flow<BikeModels.BikeFirmwareBundle?> get() = replayFlow
    }
}
