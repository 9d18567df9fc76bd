/*
 * Exercises the connected apps list and the third-party connection screen against an in-memory
 * UserConnectionsRepository. The tests change that repository's per-service enabled map,
 * disconnect log and refusal switch as they go. UserPreferencesRepository sits between the view
 * models and that service, built on RideManagerForTests' store and tracker. Navigation events and
 * view-model effects are collected on an unconfined scope into thread-safe lists. await polls
 * until a condition holds, passing the collected effects as its description. stop cancels the
 * collectors and the ride scope and closes the test database.
 */
package com.dorsavia.android.ui.viewmodels

import analytics.ConnectedAppAttempted
import analytics.ConnectedAppSucceeded
import analytics.event.CallToAction
import android.app.Activity
import android.content.Intent
import app.browser.CoroutineDispatchers
import app.navigation.NavigationEvent
import app.navigation.NavigationManager
import app.navigation.ThirdPartyConnectionArgumentStore
import com.dorsavia.android.awaitMain
import com.dorsavia.android.repositories.UserPreferencesRepository
import com.solvafen.core.enums.UserConnectionsType
import com.solvafen.core.thirdpartyconnections.connections.ConnectionsResponse
import connections.UserConnectionsRepository
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The connected apps list, connecting through the service's address, disconnecting. */
@RunWith(RobolectricTestRunner::class)
class ConnectedAppsViewModelTest {
    private val rides = RideManagerForTests()
    /**
     * The keys are the service's type names, and fetchConnections reports each one as a connection
     * with its enabled flag, so the list starts with strava on and the other two off.
     */
    private val enabled = mutableMapOf("strava" to true, "wahoo" to false, "garminconnect" to false)
    /**
     * Thread-safe lists are used because they are written from coroutines while the polling test
     * reads them.
     */
    private val disconnected = CopyOnWriteArrayList<UserConnectionsType>()
    private var refuseDisconnect = false
    private val service = object : UserConnectionsRepository {
        override suspend fun fetchConnections() = enabled.map { ConnectionsResponse(it.key, it.value) }
        // Builds a fake authorization address from the type and the redirect; the connect test
        // expects the browser to open exactly this.
        override suspend fun connect(type: UserConnectionsType, redirect: String) = "https://auth.example/$type?back=$redirect"
        override suspend fun disconnect(type: UserConnectionsType) {
            // When refuseDisconnect is set, the service throws, and the view model is expected to
            // report this as FailedToDisconnect.
            if (refuseDisconnect) throw IOException("refused")
            disconnected += type
        }
    }
    private val preferences = UserPreferencesRepository(rides.store, service, rides.rideManager)
    private val navigationManager = NavigationManager()
    private val navigation = CopyOnWriteArrayList<NavigationEvent>()
    private val effects = CopyOnWriteArrayList<Any>()
    private val collectors = CoroutineScope(Dispatchers.Unconfined)
    private val cta = CallToAction("connect", "Connect")

    init {
        collectors.launch { navigationManager.eventFlow.collect { navigation += it } }
    }

    @After
    fun stop() {
        collectors.cancel()
        rides.scope.cancel()
        rides.db.close()
    }

    private fun await(what: String, until: () -> Boolean) = awaitMain(what, { "effects $effects" }, until)

    /**
     * Each view model's effects are collected from the moment it is built, so effects sent right
     * after construction still reach the list.
     */
    private fun connectedApps() = ConnectedAppsViewModel(
        ConnectedAppsInteractor(preferences, rides.tracker), CoroutineDispatchers(), navigationManager
    ).also { viewModel -> collectors.launch { viewModel.effects.collect { effects += it } } }

    @Test
    fun theServicesConnectionsAreListedAndAnAppOpensItsConnectionScreen() {
        val viewModel = connectedApps()
        await("the service's connections") {
            viewModel.state.value.let {
                it.stravaConnectionState == ThirdPartyViewState.Enabled && it.garminConnectionState == ThirdPartyViewState.Disabled
            }
        }
        // Starting a connection puts the chosen connection into the static
        // ThirdPartyConnectionArgumentStore and navigates; the connection screen's view model
        // reads it from there.
        viewModel.processUiAction(ThirdPartyConnectionAction.StartConnection(ThirdPartyConnection.GarminImport, rides.context, cta))
        await("the connection screen") { navigation.isNotEmpty() }
        assertEquals(ThirdPartyConnection.GarminImport, ThirdPartyConnectionArgumentStore.argument.thirdPartyConnection)
    }

    @Test
    fun connectingOpensTheServicesAddressAndTheReturnReportsTheConnection(): Unit = runBlocking {
        // The argument store is static, so this test sets it itself rather than relying on an
        // earlier test's navigation.
        ThirdPartyConnectionArgumentStore.argument = ThirdPartyConnectionArgumentStore.Argument(ThirdPartyConnection.GarminImport)
        val viewModel = ThirdPartyConnectionViewModel(
            UserPreferencesActionProcessor(preferences, rides.tracker), CoroutineDispatchers(), navigationManager
        )
        assertEquals(ThirdPartyConnection.GarminImport, viewModel.state.value.thirdPartyConnection)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        viewModel.processUiAction(ThirdPartyConnectionScreenAction.Connect(ThirdPartyConnection.GarminImport, activity, cta))
        await("the browser") { shadowOf(activity).peekNextStartedActivity() != null }
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // The type renders as its name and the redirect is connected_apps.
        assertEquals("https://auth.example/garminconnect?back=connected_apps", browser.dataString)
        // Starting the connection sets the pending flag, which the later success report clears.
        assertTrue(preferences.garminAuthPendingFlow.first())
        assertTrue(rides.sent.any { it is ConnectedAppAttempted })
        // The browser open, the screen closes (a success is no "No internet connection").
        await("the screen closed") { NavigationEvent.NavigateBack in navigation }

        // Back from the browser, the service has the connection: it is reported once.
        enabled["garminconnect"] = true
        // A fresh list view model reads the service again, whose connection is now enabled, while
        // the pending flag is still set.
        connectedApps()
        await("the connection's report") { effects.contains(ThirdPartyConnectionEvent.ThirdPartyConnectionSuccessful(ThirdPartyConnection.GarminImport)) }
        assertTrue(rides.sent.contains(ConnectedAppSucceeded(ThirdPartyConnection.GarminImport)))
        // The flag is cleared after the report is sent.
        await("the pending flag cleared") { runBlocking { !preferences.garminAuthPendingFlow.first() } }
    }

    @Test
    fun aConfirmedDisconnectReachesTheServiceAndARefusedOneIsReported(): Unit = runBlocking {
        val viewModel = connectedApps()
        await("strava connected") { viewModel.state.value.stravaConnectionState == ThirdPartyViewState.Enabled }
        viewModel.processUiAction(ThirdPartyConnectionAction.Disconnect(ThirdPartyConnection.StravaExport))
        // Disconnect only opens the confirmation dialog; the single entry in disconnected below
        // shows that nothing reached the service until DisconnectConfirm.
        await("the question") { viewModel.state.value.dialogState == AccountAction.DisconnectAccount(ThirdPartyConnection.StravaExport) }

        viewModel.processUiAction(ThirdPartyConnectionAction.DisconnectConfirm(ThirdPartyConnection.StravaExport, cta))
        await("strava disconnected") { viewModel.state.value.stravaConnectionState == ThirdPartyViewState.Disabled }
        assertEquals(listOf(UserConnectionsType.strava), disconnected.toList())
        assertEquals(null, viewModel.state.value.dialogState)

        // A refused disconnect is reported, and the row shows the stored state again.
        refuseDisconnect = true
        // Wahoo is enabled only in the stored preferences, so once the service refuses, the row
        // falls back to that stored enabled state.
        preferences.setConnectionEnabled(ThirdPartyConnection.WahooElemntImport, true)
        viewModel.processUiAction(ThirdPartyConnectionAction.DisconnectConfirm(ThirdPartyConnection.WahooElemntImport, cta))
        await("the refusal") { effects.contains(ThirdPartyConnectionEvent.FailedToDisconnect(ThirdPartyConnection.WahooElemntImport)) }
        await("wahoo still connected") { viewModel.state.value.wahooConnectionState == ThirdPartyViewState.Enabled }
    }
}
