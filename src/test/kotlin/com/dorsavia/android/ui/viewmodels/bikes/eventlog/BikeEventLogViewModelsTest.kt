package com.dorsavia.android.ui.viewmodels.bikes.eventlog

import androidx.room.Room
import app.bike.ComponentType
import app.bike.MessageSeverity
import app.browser.CoroutineDispatchers
import app.navigation.NavigationEvent
import app.navigation.NavigationManager
import com.dorsavia.android.database.AppDatabase
import com.dorsavia.android.idleMainUntil
import com.dorsavia.android.repositories.BikeErrorEventRepository
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.android.ui.viewmodels.bikes.eventlog.details.BikeEventLogDetailsInteractors
import com.dorsavia.android.ui.viewmodels.bikes.eventlog.details.BikeEventLogDetailsState
import com.dorsavia.android.ui.viewmodels.bikes.eventlog.details.BikeEventLogDetailsViewModel
import com.dorsavia.android.ui.viewmodels.bikes.eventlog.details.EventDetailsAction
import data.errorevents.BikeErrorEntity
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The bike event log (J12.4) and an event's details (J12.5) through their view models. */
@RunWith(RobolectricTestRunner::class)
class BikeEventLogViewModelsTest {
    private val bikes = BikeRepositoryForTests()
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).allowMainThreadQueries().build()
    private val errors = BikeErrorEventRepository(db.bikeDao())
    private val navigationManager = NavigationManager()
    private val navigation = mutableListOf<NavigationEvent>()

    init {
        CoroutineScope(Dispatchers.Unconfined).launch { navigationManager.eventFlow.collect { navigation += it } }
    }

    @After
    fun close() {
        db.close()
        bikes.close()
    }

    private fun idleUntil(done: () -> Boolean) = idleMainUntil(done)

    private fun event(id: Long, serial: String, last: LocalDateTime) =
        BikeErrorEntity(300, id, ComponentType.MOTOR, MessageSeverity.Warning, "Check the motor", serial, last.minusMinutes(5), last)

    /** The log lists the selected bike's errors only, the latest first; a pressed error opens its details, which show that event and go back. */
    @Test
    fun theLogListsTheSelectedBikesErrorsAndOpensOne() {
        val now = LocalDateTime.now()
        runBlocking {
            errors.dao.insert(event(1, "SN1", now.minusHours(2)))
            errors.dao.insert(event(2, "SN1", now.minusHours(1)))
            errors.dao.insert(event(3, "SN2", now))
        }
        bikes.selectBike("SN1")
        val log = BikeEventLogViewModel(BikeEventLogInteractor(errors, bikes.repository), navigationManager, CoroutineDispatchers())
        idleUntil { log.state.value is BikeEventLogState.ShowErrorEvents }
        val shown = (log.state.value as BikeEventLogState.ShowErrorEvents).events
        assertEquals(listOf(2L, 1L), shown.map { it.id })
        assertEquals(ComponentType.MOTOR, shown[0].component)

        log.processUiAction(BikeEventLogAction.NavigateToEventDetails(1))
        idleUntil { navigation.isNotEmpty() }
        assertTrue(navigation.single() is NavigationEvent.NavigateToScreen)

        val details = BikeEventLogDetailsViewModel(navigationManager, BikeEventLogDetailsInteractors(errors), CoroutineDispatchers())
        idleUntil { details.state.value is BikeEventLogDetailsState.DisplayDetails }
        assertEquals(1L, (details.state.value as BikeEventLogDetailsState.DisplayDetails).event.errorId)

        details.processUiAction(EventDetailsAction.EventDetailsBack.INSTANCE)
        idleUntil { navigation.size == 2 }
        assertEquals(NavigationEvent.NavigateBack, navigation[1])
    }
}
