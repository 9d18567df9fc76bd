/*
 * Tests the service-log list view model. Retrofit with kotlinx serialization reads JSON logs from
 * a MockWebServer, and an in-memory Room database supplies the session DAO for the service
 * repository. Each test queues one response, selects bike SN1, builds the view model, and polls
 * state while idling the main looper until logs show or loading ends. The tests check that hidden
 * logs are dropped, upcoming logs are ordered by days left with undated ones last, and completed
 * logs are kept. They also check that pressing a log navigates to the details screen with that log
 * stored as its argument.
 */
package com.dorsavia.android.ui.viewmodels.bikes.service

import android.os.Looper
import androidx.room.Room
import app.browser.CoroutineDispatchers
import app.navigation.BikeServiceDetailsArgumentHolder
import app.navigation.NavigationEvent
import app.navigation.NavigationManager
import app.navigation.Screen2
import app.navigation.ScreenArguments
import com.dorsavia.android.database.AppDatabase
import com.dorsavia.android.repositories.BikeServiceRepository
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.networking.service.BikeServiceApi
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

/** The selected bike's service logs from the service, split into upcoming (soonest first) and completed ones. */
@RunWith(RobolectricTestRunner::class)
class BikeServiceViewModelTest {
    private val bikes = BikeRepositoryForTests()
    private val server = MockWebServer()
    /**
     * Room normally refuses queries on the main thread. allowMainThreadQueries lets DAO calls run
     * on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(bikes.context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val navigationManager = NavigationManager()
    private val navigation = mutableListOf<NavigationEvent>()

    @After
    fun close() {
        db.close()
        server.shutdown()
        bikes.close()
    }

    private fun viewModel(): BikeServiceViewModel {
        // The base URL ends in "/", so relative endpoint paths resolve under
        // /service-action-service/v2/, as the path assertion below expects. ignoreUnknownKeys lets
        // the parser skip JSON fields the model does not declare.
        val api = Retrofit.Builder()
            .baseUrl(server.url("/service-action-service/v2/"))
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(BikeServiceApi::class.java)
        // Each view model gets a fresh navigation collector. Unconfined subscribes it before the
        // view model can navigate.
        CoroutineScope(Dispatchers.Unconfined).launch { navigationManager.eventFlow.collect { navigation += it } }
        return BikeServiceViewModel(
            navigationManager, BikeServiceInteractors(bikes.repository, BikeServiceRepository(api, db.sessionDao())), CoroutineDispatchers()
        )
    }

    private fun BikeServiceViewModel.awaitState(until: (ServiceLogsState) -> Boolean): ServiceLogsState {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until(state.value)) return state.value
            Thread.sleep(20)
        }
        return state.value
    }

    private fun log(id: Int, name: String, type: String, option: String, due: LocalDate? = null) =
        """{"id":$id,"bikeSN":"SN1","name":"$name","status":"ToDo","type":"$type","mcDisplayOption":"$option"""" +
            (due?.let { ""","dueDate":"${it.atTime(9, 0)}"""" } ?: "") + "}"

    @Test
    fun upcomingLogsAreSortedByDaysLeftAndHiddenOnesLeftOut() {
        // Due dates are relative to today, so days left come out as 30 and 0 whatever day the test
        // runs.
        val today = LocalDate.now()
        // Of the five logs, Hidden (NeverShow) and Only when done (OnlyShowWhenComplete but still
        // upcoming) must not appear. First check is completed with OnlyShowWhenComplete and is
        // kept.
        server.enqueue(MockResponse().setBody("""{"content":[""" + listOf(
            log(1, "Suspension", "Upcoming", "AlwaysShow", today.plusDays(30)),
            log(2, "Brakes", "Upcoming", "AlwaysShow", today),
            log(3, "Hidden", "Upcoming", "NeverShow", today.plusDays(1)),
            log(4, "Only when done", "Upcoming", "OnlyShowWhenComplete", today.plusDays(2)),
            log(5, "First check", "Completed", "OnlyShowWhenComplete"),
        ).joinToString(",") + "]}"))
        bikes.selectBike("SN1")
        val viewModel = viewModel()

        val shown = viewModel.awaitState { it is ServiceLogsState.ShowServiceLogs } as ServiceLogsState.ShowServiceLogs
        // Brakes, due today, has 0 days left and comes before Suspension at 30, although the
        // server sent Suspension first.
        assertEquals(listOf("Brakes" to 0, "Suspension" to 30), shown.upcomingServiceLogs.map { it.name to it.daysLeft })
        // A log due today already counts as overdue; one due in 30 days does not.
        assertEquals(listOf(true, false), shown.upcomingServiceLogs.map { it.isOverdue })
        assertEquals(listOf("First check"), shown.completedServiceLogs.map { it.name })
        // The logs are fetched for the selected bike's serial number under the base path.
        assertEquals("/service-action-service/v2/service-actions/SN1", server.takeRequest().path)

        // A pressed log opens the details screen with that log as its argument.
        repeat(200) { if (viewModel.directFlow.subscriptionCount.value == 0) Thread.sleep(20) }
        val brakes = shown.upcomingServiceLogs.first()
        // A pressed log must reach the view model after its effects flow is subscribed, hence the
        // wait above.
        viewModel.processUiAction(BikeServiceAction.ServiceLogPressed(brakes))
        viewModel.awaitState { navigation.isNotEmpty() }
        assertEquals(NavigationEvent.NavigateToScreen(Screen2.BikeServiceDetails.toRoute()), navigation.single())
        // The pressed log is stored in BikeServiceDetailsArgumentHolder as the details screen's
        // argument.
        assertEquals(ScreenArguments.ServiceDetail(brakes), BikeServiceDetailsArgumentHolder.value)
    }

    /** An upcoming log with no due date has Int.MAX_VALUE days left and sorts after the dated ones. */
    @Test
    fun anUpcomingLogWithNoDueDateHasMaxDaysLeftAndSortsLast() {
        // The undated log is served first yet must sort last, with Int.MAX_VALUE days left.
        server.enqueue(MockResponse().setBody("""{"content":[""" + listOf(
            log(1, "Undated", "Upcoming", "AlwaysShow"),
            log(2, "Brakes", "Upcoming", "AlwaysShow", LocalDate.now().plusDays(3)),
        ).joinToString(",") + "]}"))
        bikes.selectBike("SN1")

        val shown = viewModel().awaitState { it is ServiceLogsState.ShowServiceLogs } as ServiceLogsState.ShowServiceLogs
        assertEquals(listOf("Brakes" to 3, "Undated" to Int.MAX_VALUE), shown.upcomingServiceLogs.map { it.name to it.daysLeft })
    }

    @Test
    fun aBikeWithNoShownLogsShowsTheFailedState() {
        // The only log is NeverShow, so once it is filtered out nothing is left to show.
        server.enqueue(MockResponse().setBody("""{"content":[${log(3, "Hidden", "Upcoming", "NeverShow")}]}"""))
        bikes.selectBike("SN1")
        // Waits only for loading to end, then expects the failed state rather than an empty list.
        assertEquals(ServiceLogsState.ServiceLogsFailed, viewModel().awaitState { it != ServiceLogsState.ServiceLogsLoading })
    }
}
