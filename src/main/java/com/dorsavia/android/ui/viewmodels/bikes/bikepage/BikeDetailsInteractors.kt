package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import analytics.BikeConnectSelectedEvent
import analytics.BikeDisconnectSelectedEvent
import analytics.event.CallToAction
import app.bike.BikeAction
import app.bike.BikeCommand
import app.bike.FirmwareUpdate
import app.browser.CoroutineDispatchers
import app.browser.LoadResult
import app.navigation.Destination
import com.dorsavia.android.AppCompanionManager
import com.dorsavia.android.RemoteConfig
import com.dorsavia.android.repositories.BikeErrorEventRepository
import com.dorsavia.android.repositories.CardType
import com.dorsavia.android.repositories.InfoCardRepository
import com.dorsavia.android.utils.CommandResultFlow
import com.dorsavia.android.utils.throttleFirst
import com.dorsavia.bikes.database.Bike
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import settings.SettingsStore
import tracking.AnalyticsTracker
import tracking.DefaultAnalyticsTracker

class BikeDetailsInteractors(
    private val bikeRepository: BikeRepository,
    private val bikeSyncRepository: BikeErrorEventRepository,
    eventTracker: DefaultAnalyticsTracker,
    private val settingsStore: SettingsStore,
    private val cardRepository: InfoCardRepository,
    private val remoteConfig: RemoteConfig,
    private val appCompanionManager: AppCompanionManager,
    dispatchers: CoroutineDispatchers,
) : ActionFlowHandler<BikePageAction, BikeDetailsState> {

    private val eventTracker: AnalyticsTracker = eventTracker

    private val scope = CoroutineScope(dispatchers.ioDispatcher)

    /**
     * Holds at most one pending bike; if a second request arrives before the first is collected,
     * the older one is dropped rather than suspending the caller, so tryEmit never fails here.
     */
    private val appCompanionRequests = MutableSharedFlow<Bike>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    // Requests are throttled to one per 300 ms
    private val appCompanionResults: Flow<BikeDetailsState> = appCompanionRequests
        .throttleFirst(300L)
        .map { bike -> BikeDetailsState.AppCompanionOpened(appCompanionManager.open(bike)) }

    override fun initResults(): Flow<BikeDetailsState> = flow {
        // Nothing is collected until the bike load below completes, so the selected bike is only
        // read once loading is no longer in progress.
        val selectedBike = bikeRepository.observeSelectedBike().distinctUntilChanged()
        // Wait until the bikes have finished loading
        bikeRepository.loadBikes().filterNot { it is LoadResult.Loading }.first()
        emitAll(
            merge(
                selectedBike.map { bike ->
                    val current = bike ?: fetchSelectedBike()
                    if (current == null) {
                        BikeDetailsState.NoBike
                    } else {
                        val firmwareRepository = bikeRepository.firmwareRepository
                        BikeDetailsState.BikeLoaded(
                            current,
                            firmwareRepository.hasUpdate(current),
                            firmwareRepository.firmwareDao.isUpdating(current.serialNumber),
                        )
                    }
                },
                appCompanionResults,
                selectedBike.filterNotNull().flatMapLatest { bike ->
                    merge(
                        cardRepository.observeCards(bike.serialNumber)
                            .map { cards -> BikeDetailsState.Cards(cards) },
                        remoteConfig.observe(RemoteConfig.Flag.BikeHealth)
                            .mapLatest { enabled -> BikeDetailsState.BikeInfo(bike, enabled) }
                            .filterIsInstance<BikeDetailsState.BikeInfo>(),
                        flow {
                            // Emits hasUpdate as the second BikeInfo argument, the same slot the
                            // flow above fills with the BikeHealth flag.
                            emit(BikeDetailsState.BikeInfo(bike, bikeRepository.firmwareRepository.hasUpdate(bike)))
                        }.filterIsInstance<BikeDetailsState.BikeInfo>(),
                    )
                },
                merge(
                    remoteConfig.observe(RemoteConfig.Flag.ServiceCards)
                        .map { BikeDetailsState.ServiceCardsEnabled(it) },
                    remoteConfig.observe(RemoteConfig.Flag.BikeHealth)
                        .map { BikeDetailsState.BikeHealthEnabled(it) },
                    remoteConfig.observe(RemoteConfig.Flag.RideHistory)
                        .map { BikeDetailsState.RideHistoryEnabled(it) },
                    remoteConfig.observe(RemoteConfig.Flag.AppCompanion).flatMapLatest { enabled ->
                        if (enabled) {
                            appCompanionManager.observeInstalled().map { BikeDetailsState.AppCompanionAvailable(it) }
                        } else {
                            flowOf(BikeDetailsState.AppCompanionAvailable(false))
                        }
                    },
                    remoteConfig.observe(RemoteConfig.Flag.Warranty)
                        .map { BikeDetailsState.WarrantyEnabled(it) },
                ),
                bikeRepository.observeBikeCount().map { BikeDetailsState.BikeCount(it) },
                flow { emit(BikeDetailsState.StartDestination(resolveStartDestination())) },
                bikeRepository.observeConnectionState()
                    .map { state -> state.isConnected }
                    .flatMapLatest { connected -> flowOf(BikeDetailsState.ConnectionChanged(connected)) },
                remoteConfig.observe(RemoteConfig.Flag.AppCompanion)
                    .filter { enabled -> enabled }
                    .flatMapLatest { appCompanionManager.observeState().map { BikeDetailsState.AppCompanionState(it) } },
                flow { emitAll(bikeSyncRepository.observeErrors().map { BikeDetailsState.BikeErrors(it) }) },
            )
        )
    }

    override fun handleAction(action: BikePageAction): Flow<BikeDetailsState> = when (action) {
        is BikePageAction.Navigate -> flowOf(BikeDetailsState.Navigate(action.destination))
        is BikePageAction.OpenAppCompanion -> {
            // tryEmit cannot return false with DROP_OLDEST, so the result is ignored; the opened
            // state arrives later through appCompanionResults, not through this returned flow.
            appCompanionRequests.tryEmit(action.bike)
            emptyFlow()
        }
        BikePageAction.EditName -> flowOf(BikeDetailsState.EditNameVisible(true))
        is BikePageAction.NameChanged ->
            flowOf(BikeDetailsState.NameValidation(settingsStore.validateBikeName(action.name)))
        BikePageAction.CancelEditName -> flowOf(BikeDetailsState.EditNameVisible(false))
        is BikePageAction.SaveName -> flow {
            bikeRepository.renameSelectedBike(action.name)
            emit(BikeDetailsState.EditNameVisible(false))
        }
        BikePageAction.RemoveBike -> flowOf(BikeDetailsState.RemoveDialogVisible(true))
        is BikePageAction.ConfirmRemoveBike -> flow {
            bikeRepository.removeBike(action.bike)
            emit(BikeDetailsState.RemoveDialogVisible(false))
        }
        BikePageAction.CancelRemoveBike -> flowOf(BikeDetailsState.RemoveDialogVisible(false))
        is BikePageAction.DismissCard -> flow {
            cardRepository.removeInfoCard(action.cardType, action.serialNumber)
        }
        is BikePageAction.Disconnect -> {
            eventTracker.track(BikeDisconnectSelectedEvent(action.callToAction, action.bike.serialNumber))
            // Disconnect is tracked immediately, then the command result maps to disconnected, or
            // back to connected when the second branch of the result is taken.
            CommandResultFlow(
                bikeRepository.sendCommand(action.bike, BikeCommand.Disconnect, null),
                { BikeDetailsState.ConnectionChanged(false) },
                { BikeDetailsState.ConnectionChanged(true) },
            )
        }
        is BikePageAction.Connect -> flow { emitAll(connect(action.bike, action.callToAction)) }
        BikePageAction.OpenBikeSettings -> flowOf(BikeDetailsState.OpenBikeSettings)
        is BikePageAction.CheckFirmware -> flow { updateFirmwareCard(action.checkForUpdate, action.source) }
        BikePageAction.OpenBikes -> flow { emit(BikeDetailsState.Navigate(resolveStartDestination())) }
        is BikePageAction.OpenUrl -> flowOf(BikeDetailsState.OpenUrl(action.url))
        is BikePageAction.OpenManual -> flowOf(BikeDetailsState.OpenManual)
        is BikePageAction.ShowMessage -> flow { emit(BikeDetailsState.Message(action.message)) }
    }

    /**
     * Each action is handled with a concurrency of one.
     */
    override fun concurrency(action: BikePageAction): Int = 1

    /**
     * Tracks the connect selection before the command is sent; only completed statuses produce
     * ConnectionChanged(true), and intermediate statuses emit nothing.
     */
    private fun connect(bike: Bike, callToAction: CallToAction): Flow<BikeDetailsState> {
        eventTracker.track(BikeConnectSelectedEvent(callToAction, bike.serialNumber))

        return bikeRepository.sendCommand(
            bike,
            BikeCommand.Connect,
            BikeAction.Connect(bike.isRegisteredToCurrentUser, bike.isAutoUnlockEnabled),
        ).map { status -> BikeDetailsState.ConnectionChanged(true).takeIf { status.isComplete } }
            .filterNotNull()
    }

    private suspend fun fetchSelectedBike(): Bike? {
        // Takes only the first emission of the bike list; an empty list or an empty flow both give
        // null and leave the selection untouched.
        val bike = bikeRepository.observeBikes().map { bikes -> bikes.firstOrNull() }.firstOrNull()
        if (bike != null) {
            bikeRepository.selectBike(bike)
        }
        return bike
    }

    /**
     * Users with at least one bike start at MyBikes; without bikes the AddBike flag picks AddBike
     * or ScanBikes, with a missing flag value counting as off.
     */
    private suspend fun resolveStartDestination(): Destination {
        if (bikeRepository.observeBikes().first().isNotEmpty()) {
            return Destination.MyBikes
        }
        val addBikeEnabled = remoteConfig.observe(RemoteConfig.Flag.AddBike).firstOrNull() ?: false
        return if (addBikeEnabled) Destination.AddBike else Destination.ScanBikes
    }

    private suspend fun updateFirmwareCard(
        checkForUpdate: Boolean,
        source: FirmwareUpdate.Source,
    ) {
        // Returns without touching cards when no bike is selected or the bike has no firmware
        // record.
        val bike = bikeRepository.observeSelectedBike().filterNotNull().firstOrNull() ?: return
        val firmware = bikeRepository.firmwareRepository.observeFirmware(bike.serialNumber).firstOrNull() ?: return

        // An update counts as available only when updates are enabled for this firmware and it is
        // required, recommended, or the check was started manually. For example enabled, not
        // required, not recommended, automatic source gives false.
        val updateAvailable = if (checkForUpdate) {
            combine(
                remoteConfig.observe(RemoteConfig.Flag.FirmwareUpdateEnabled(firmware)),
                remoteConfig.observe(RemoteConfig.Flag.FirmwareUpdateRequired(firmware)),
                remoteConfig.observe(RemoteConfig.Flag.FirmwareUpdateRecommended(firmware)),
            ) { enabled, required, recommended ->
                enabled && (required || recommended || source.isManual)
            }.first()
        } else {
            false
        }

        when {
            !checkForUpdate -> cardRepository.removeInfoCard(CardType.FIRMWARE_UPDATE_CARD, bike.serialNumber)
            updateAvailable -> cardRepository.addInfoCard(CardType.FIRMWARE_UPDATE_CARD, bike.serialNumber)
            else -> cardRepository.addInfoCard(CardType.FIRMWARE_UPDATE_NEEDED_CARD, bike.serialNumber)
        }
    }

    companion object {
        /**
         * Replays the latest signal to new collectors.
         */
        val cardUpdates = MutableSharedFlow<Unit>(replay = 1)
    }
}
