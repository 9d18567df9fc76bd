/*
 * Builds BikeDetailsViewModel on the in-memory bike repository, an in-memory app database for info
 * cards and bike error events, and a remote config, then sends it BikePageAction2 actions and
 * reads its state, effects and navigation. Navigation and effects are gathered by collectors on
 * Unconfined scopes, and viewModel() returns only once the view model's own collector is
 * subscribed. The firmware bundle reaches the view model through the shared
 * BikeDetailsInteractors.replayFlow, which one test feeds and close resets. The last test calls
 * CanPerformUpdateCombiner directly, without a view model.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import analytics.event.AnalyticsEvent
import analytics.event.CallToAction
import androidx.room.Room
import app.browser.CoroutineDispatchers
import app.navigation.BikeSystemLockArgumentHolder
import app.navigation.NavigationEvent
import app.navigation.NavigationManager
import app.navigation.Screen
import app.navigation.Screen2
import app.navigation.ScreenArguments
import app.settings.AnalyticsTracker
import com.dorsavia.android.AppCompanionManager
import com.dorsavia.android.FirebaseRemoteConfigImpl
import com.dorsavia.android.database.AppDatabase
import com.dorsavia.android.idleMainUntil
import com.dorsavia.android.remoteConfig
import com.dorsavia.android.repositories.BikeErrorEventRepository
import com.dorsavia.android.repositories.CardType
import com.dorsavia.android.repositories.InfoCardRepository
import com.dorsavia.android.ui.composables.shared.BikeNameValidationError
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.android.utils.RidePermissions
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import helpers.ComparisonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.bike.BikeModels
import app.bike.BikeModels.FirmwareState
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The bike page and renaming or removing the bike there, built as DiagnosisStep (id 4) builds it. */
@RunWith(RobolectricTestRunner::class)
class BikeDetailsViewModelTest {
    private val bikes = BikeRepositoryForTests()
    /**
     * settingsDao feeds the info card repository and bikeDao the bike error event repository.
     */
    private val db = Room.inMemoryDatabaseBuilder(bikes.context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val cards = InfoCardRepository(db.settingsDao())
    private val navigationManager = NavigationManager()
    private val navigation = mutableListOf<NavigationEvent>()
    /**
     * Filled by the collector each viewModel() call starts, so it gathers the effects of every
     * view model built in a test.
     */
    private val effects = mutableListOf<BikeDetailsEffect>()
    /**
     * Drops every analytics call; the interactors only need a tracker to call.
     */
    private val tracker = object : AnalyticsTracker {
        override fun onEvent(analyticsEvent: AnalyticsEvent) {}
        override fun onScreenName(screenName: String) {}
        override fun reset() {}
        override fun setBusy(pushed: Boolean) {}
        override fun onItemChanged(item: DeviceInfoRepository.ConnectivityState) {}
    }

    init {
        CoroutineScope(Dispatchers.Unconfined).launch { navigationManager.eventFlow.collect { navigation += it } }
        // Every test starts with the phone reporting no network; none here turns it back on.
        bikes.online(false)
    }

    /**
     * Property initializers and init blocks run in source order, so this server is created after
     * the init block above; only the flags test seeds it.
     */
    private val server = StandInServer()

    @After
    fun close() {
        // replayFlow belongs to the companion, not to one view model, so a bundle emitted in one
        // test would otherwise still be there for the next.
        BikeDetailsInteractors.replayFlow.value = null
        server.close()
        db.close()
        bikes.close()
    }

    private fun idleUntil(done: () -> Boolean) = idleMainUntil(done)

    /**
     * The flags test passes a config that fetches from the local server; the other tests use
     * remoteConfig(null).
     */
    private fun viewModel(remoteConfig: FirebaseRemoteConfigImpl = remoteConfig(null)): BikeDetailsViewModel {
        val viewModel = BikeDetailsViewModel(
            navigationManager,
            BikeDetailsInteractors(
                bikes.repository, BikeErrorEventRepository(db.bikeDao()), tracker, ComparisonUtils(), cards,
                remoteConfig, AppCompanionManager(bikes.repository), CoroutineDispatchers()
            ),
            CoroutineDispatchers()
        )
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.effects.collect { effects += it } }
        // Waits up to 200 times 20 ms for a subscriber on directFlow, so actions sent right after
        // this call are collected.
        repeat(200) { if (viewModel.directFlow.subscriptionCount.value == 0) Thread.sleep(20) }
        return viewModel
    }

    /** The selected bike shows, not connected, with its info cards; a dismissed card goes; the lock shortcut of a registered bike starts the system lock at the PIN step; a connect that the SDK refuses tells why. */
    @Test
    fun theSelectedBikeShowsWithItsCardsAndAFailedConnectTellsWhy() {
        val bike = bikes.selectBike("SN1")
        // Stored for serial SN1 before the view model exists, so its first load already finds the
        // card.
        runBlocking { cards.addInfoCard(CardType.FIRMWARE_UPDATE_NEEDED_CARD, "SN1") }
        val viewModel = viewModel()
        // The bike and the cards are separate state fields, so the wait covers both before they
        // are read.
        idleUntil { viewModel.state.value.bike != null && viewModel.state.value.infoCards.isNotEmpty() }
        val shown = viewModel.state.value
        assertEquals("SN1" to false, shown.bike?.serialNumber to shown.isConnected)
        assertEquals(listOf(CardType.FIRMWARE_UPDATE_NEEDED_CARD.key), shown.infoCards.map { it.key })

        viewModel.processUiAction(BikePageAction2.RemoveCardClicked("SN1", CardType.FIRMWARE_UPDATE_NEEDED_CARD))
        idleUntil { viewModel.state.value.infoCards.isEmpty() }
        assertEquals(emptyList<Any>(), viewModel.state.value.infoCards)

        // The existing assertions show the shortcut both navigates and stores the lock arguments
        // in BikeSystemLockArgumentHolder.
        viewModel.processUiAction(BikePageAction2.LockToggleClicked)
        idleUntil { navigation.isNotEmpty() }
        assertEquals(listOf(NavigationEvent.NavigateToScreen(Screen2.BikeEnableSystemLock.toRoute())), navigation)
        // The arguments name the CreatePin route with true, the PIN step the lock flow opens at.
        assertEquals(ScreenArguments.EnableSystemLockArgs(Screen.CreatePin.route, true), BikeSystemLockArgumentHolder.value)

        // With the permissions held, the connect goes past the permission check to the SDK, whose
        // refusal gives the failure toast and clears isConnecting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*RidePermissions.requiredPermissions.toTypedArray())
        viewModel.processUiAction(BikePageAction2.ConnectToBike(bikes.context, bike, CallToAction("connect", "Connect")))
        idleUntil { effects.isNotEmpty() }
        assertTrue(effects.single() is BikeDetailsEffect.ShowConnectionFailedToast)
        assertEquals(false, viewModel.state.value.isConnecting)

        // The permission dialog's allow, with the permissions already held, connects all the same.
        effects.clear()
        // Same refusal as before, reached through the dialog action rather than the connect
        // button.
        viewModel.processUiAction(BikePageAction2.ConnectPermissionsGranted(bikes.context, bike, CallToAction("connect", "Connect")))
        idleUntil { effects.isNotEmpty() }
        assertTrue(effects.single() is BikeDetailsEffect.ShowConnectionFailedToast)
    }

    /** A too short name is refused in the dialog, a confirmed one is saved trimmed and closes it; a confirmed removal forgets the bike and the page is left without one. */
    @Test
    fun renameValidatesAndSavesAndRemoveForgetsTheBike() {
        val bike = bikes.selectBike("SN1")
        val viewModel = viewModel()
        idleUntil { viewModel.state.value.bike != null }

        viewModel.processUiAction(BikePageAction2.RenameBikeClicked)
        idleUntil { viewModel.state.value.dialogState != null }
        viewModel.processUiAction(BikePageAction2.RenameBikeDialogOnValueChange("ab"))
        // "ab" has two characters, which the dialog rejects with NameMinRequirement.
        idleUntil { (viewModel.state.value.dialogState as? BikeDialogState.RenameBikeDialogState)?.validationErrorState == BikeNameValidationError.NameMinRequirement }
        assertEquals(BikeDialogState.RenameBikeDialogState(BikeNameValidationError.NameMinRequirement), viewModel.state.value.dialogState)

        // Confirming "  Trail  " saves "Trail" and sets dialogState back to null.
        viewModel.processUiAction(BikePageAction2.RenameBikeDialogConfirmed(bike, "  Trail  "))
        idleUntil { viewModel.state.value.bike?.userDefinedName == "Trail" }
        assertEquals("Trail" to null, viewModel.state.value.bike?.userDefinedName to viewModel.state.value.dialogState)

        viewModel.processUiAction(BikePageAction2.DeleteBikeClicked)
        idleUntil { viewModel.state.value.dialogState == BikeDialogState.DeleteBikeDialogState }
        viewModel.processUiAction(BikePageAction2.DeleteBikeDialogConfirmed(bike))
        idleUntil { viewModel.state.value.bike == null }
        assertEquals(null, viewModel.state.value.bike)
        // Removal reaches the bike database, not just the screen state.
        assertEquals(emptyList<Any>(), runBlocking { bikes.repository.getCachedBikes() })
    }

    /** With the flags on for the rider's role: the service option shows, security stays off for a bike whose display can't lock, an unregistered bike gets the registration card, and an outdated motor in the picked firmware bundle marks an update. */
    @Test
    fun flagsSetTheOptionsAndAnOutdatedBundleMarksAnUpdate() {
        val templateUrl = server.baseUrl + "remoteconfig"
        (URL(templateUrl).openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"
            doOutput = true
            // Each of the four flags becomes one entry whose value is the role, e.g.
            // "feature_bike_service_enabled":"staff".
            val flags = listOf("bike_status_ota", "bike_service", "bike_security_screen", "bike_ownership").joinToString(",") { "\"feature_${it}_enabled\":\"staff\"" }
            outputStream.use { it.write("""{"entries":{$flags}}""".toByteArray()) }
            assertEquals(200, responseCode)
        }
        val remoteConfig = remoteConfig(templateUrl)
        // Sets the role that the flag values above name.
        remoteConfig.setOverride("staff")
        // Fetched on IO so the test thread stays free to idle the main looper; cancelled once the
        // state shows the flags.
        val polling = CoroutineScope(Dispatchers.IO).launch { remoteConfig.fetch() }
        // The unregistered bike is what brings the registration card as the only card.
        runBlocking { bikes.repository.bikeDao.insertBike(BikeRepositoryForTests.bike("SN1").copy(isRegistered = false)) }
        val viewModel = viewModel(remoteConfig)
        // The second of the four states is OUTDATED, the others up to date, so the bundle marks an
        // update.
        val status = BikeModels.BikeComponentStatus(FirmwareState.UP_TO_DATE, FirmwareState.OUTDATED, FirmwareState.UP_TO_DATE, FirmwareState.UP_TO_DATE)
        BikeDetailsInteractors.replayFlow.tryEmit(BikeModels.BikeFirmwareBundle("2.1", "", null, BikeModels.ReleaseStage.RELEASED, status))
        idleUntil { viewModel.state.value.hasFirmwareUpdates && viewModel.state.value.screenOptions.isServiceEnabled && viewModel.state.value.infoCards.isNotEmpty() }
        polling.cancel()
        val options = viewModel.state.value.screenOptions
        // Update, service and bike status are on; security and tune stay off even with the
        // security flag set.
        assertEquals(listOf(true, true, true, false, false), listOf(viewModel.state.value.hasFirmwareUpdates, options.isServiceEnabled, options.isBikeStatusEnabled, options.isSecurityEnabled, options.isTuneEnabled))
        assertEquals(listOf(CardType.REGISTRATION_CARD.key), viewModel.state.value.infoCards.map { it.key })
    }

    /** The firmware card's rule: an update may start only when something is outdated and every outdated component may update. */
    @Test
    fun anUpdateNeedsEachOutdatedComponentEnabled() {
        val motorOutdated = CanPerformUpdateCombiner(BikeModels.BikeComponentStatus(FirmwareState.UP_TO_DATE, FirmwareState.OUTDATED, FirmwareState.UP_TO_DATE, FirmwareState.UP_TO_DATE))
        val nothingOutdated = CanPerformUpdateCombiner(BikeModels.BikeComponentStatus(FirmwareState.UP_TO_DATE, FirmwareState.UP_TO_DATE, FirmwareState.NOT_AVAILABLE, FirmwareState.UP_TO_DATE))
        // The first call has only the second flag true, matching the outdated second component,
        // and gives true; the second call has every flag but that one and gives false; with
        // nothing OUTDATED, NOT_AVAILABLE included, all-true flags still give false.
        assertEquals(listOf(true, false, false), listOf(motorOutdated(false, true, false), motorOutdated(true, false, true), nothingOutdated(true, true, true)))
    }
}
