/*
 * Runs the bike event log and its details screen on their real view models, over an in-memory Room
 * database and the test bike repository. The tests check both what the screens show and the
 * navigation they request. A coroutine started in init collects navigation events into a list.
 * Loading does not finish on the test thread, so the tests pump the main looper until a tag
 * appears or an event arrives. The last test draws the plain screen with two rows and measures the
 * gap between them.
 */
package com.dorsavia.android.ui.composables

import androidx.room.Room
import app.bike.ComponentType
import app.bike.MessageSeverity
import app.browser.CoroutineDispatchers
import app.navigation.NavigationEvent
import app.navigation.NavigationManager
import com.dorsavia.android.database.AppDatabase
import com.dorsavia.android.repositories.BikeErrorEventRepository
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.android.ui.viewmodels.bikes.eventlog.BikeEventLogInteractor
import com.dorsavia.android.ui.viewmodels.bikes.eventlog.BikeEventLogState
import com.dorsavia.android.ui.viewmodels.bikes.eventlog.DisplayedErrors
import com.dorsavia.android.ui.viewmodels.bikes.eventlog.BikeEventLogViewModel
import com.dorsavia.android.ui.viewmodels.bikes.eventlog.details.BikeEventLogDetailsInteractors
import com.dorsavia.android.ui.viewmodels.bikes.eventlog.details.BikeEventLogDetailsViewModel
import data.errorevents.BikeErrorEntity
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The event log and an event's details on their view models, as their route contents show them. */
@RunWith(RobolectricTestRunner::class)
class BikeEventLogScreensTest {
    /**
     * The test bike repository decides which serial is selected, and it is closed after each test.
     */
    private val bikes = BikeRepositoryForTests()
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).allowMainThreadQueries().build()
    private val errors = BikeErrorEventRepository(db.bikeDao())
    private val navigationManager = NavigationManager()
    /**
     * Filled by the collector started in init. The tests watch its size to know that a navigation
     * has happened.
     */
    private val navigation = mutableListOf<NavigationEvent>()

    init {
        // Unconfined runs the collection on whichever thread resumes it, so events land in the
        // list without any dispatcher being idled.
        CoroutineScope(Dispatchers.Unconfined).launch { navigationManager.eventFlow.collect { navigation += it } }
    }

    @After
    fun close() {
        db.close()
        bikes.close()
    }

    /**
     * Pumps the main looper up to 250 times, 20 ms apart, and returns once the tag is present. If
     * the tag never appears, it returns without failing and the next assertion fails instead.
     */
    private fun ComposeScreen.waitFor(tag: String) {
        repeat(250) { ShadowLooper.idleMainLooper(); if (tag in tags()) return; Thread.sleep(20) }
    }

    /** The selected bike's event, not another bike's, is listed with its component and severity; a tap opens its details, which show it and go back. */
    @Test
    fun theLogListsTheEventAndItsDetailsShowIt() {
        val last = LocalDateTime.of(2026, 3, 4, 10, 0)
        runBlocking {
            // Both events have the same code but different serials. Only the SN1 event should be
            // listed once SN1 is selected.
            errors.dao.insert(BikeErrorEntity(300, 7, ComponentType.MOTOR, MessageSeverity.Error, "Visit a retailer", "SN1", last, last))
            errors.dao.insert(BikeErrorEntity(300, 8, ComponentType.MOTOR, MessageSeverity.Error, "Visit a retailer", "SN2", last, last))
        }
        bikes.selectBike("SN1")
        val log = BikeEventLogViewModel(BikeEventLogInteractor(errors, bikes.repository), navigationManager, CoroutineDispatchers())
        val logScreen = ComposeScreen { BikeEventLogScreen.Content(log) }
        logScreen.waitFor("bike_event_log_error_id")
        // Exactly one row carries the id tag, which shows that SN2's event was left out.
        assertEquals(listOf("bike_event_log_error_id"), logScreen.tags().filter { it == "bike_event_log_error_id" })
        // The shown id ends in the event's 7.
        assertEquals("SL1-B-HS-7", logScreen.text("bike_event_log_error_id"))
        assertEquals("Motor", logScreen.text("error_component"))
        assertEquals("Error", logScreen.text("error_severity"))
        logScreen.click("bike_event_log_error_id")
        // Waits up to 50 rounds of 20 ms for the click's navigation to reach the list.
        repeat(50) { if (navigation.isEmpty()) { ShadowLooper.idleMainLooper(); Thread.sleep(20) } }
        // single() also fails if more than one event arrived.
        assertTrue(navigation.single() is NavigationEvent.NavigateToScreen)

        // The details view model reads events through its own interactors over the same
        // repository. It shares the navigation manager, so its back event joins the same list.
        val details = BikeEventLogDetailsViewModel(navigationManager, BikeEventLogDetailsInteractors(errors), CoroutineDispatchers())
        val detailsScreen = ComposeScreen { BikeEventLogDetailsScreen.Content(details) }
        detailsScreen.waitFor("error_action_value")
        assertEquals("Visit a retailer", detailsScreen.text("error_action_value"))
        // Only the date of the event's time is shown, without the time of day.
        assertEquals("2026-03-04", detailsScreen.text("error_date_value"))
        assertEquals("Motor", detailsScreen.text("error_component"))
        detailsScreen.click("bike_event_log_details_screen_closeButton")
        repeat(50) { if (navigation.size < 2) { ShadowLooper.idleMainLooper(); Thread.sleep(20) } }
        // Index 1 is the event after the log's click: the close button's back navigation.
        assertEquals(NavigationEvent.NavigateBack, navigation[1])
    }

    /** A 1 dp divider closes each row of the log, as EventLogItemsBuilder draws it. */
    @Test
    fun theRowsAreDivided() {
        // The same event twice gives two rows with the same tag, so the second row is picked by
        // index 1.
        val event = DisplayedErrors("now", ComponentType.MOTOR, MessageSeverity.Error, 7)
        val screen = ComposeScreen { BikeEventLogScreen.Screen(BikeEventLogState.ShowErrorEvents(listOf(event, event)), {}, MutableSharedFlow()) }
        val id = "bike_event_log_error_id"
        // The second row's top minus the first row's bottom, measured on the row nodes, must be
        // the 1 of the divider, within 0.01.
        assertEquals(1f, screen.bounds(id, 1, row = true).top - screen.bounds(id, row = true).bottom, 0.01f)
    }
}
