/*
 * Seeds a local HTTP server with two rides, builds RidesScreenViewModel on a RidesRepository
 * backed by that server and an in-memory Room database, and checks the list it loads and the
 * navigation its actions emit. The server answers the auth facade, the remote config and the two
 * Retrofit APIs, so the whole load runs through real HTTP on one host. Navigation events are
 * gathered by a collector started before the view model exists, and each step waits on the main
 * thread with awaitMain until the state or the navigation list matches.
 */
package com.dorsavia.android.ui.viewmodels

import analytics.WorkoutSelectedEvent
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import api.RideUploadApi
import app.browser.CacheFileWriter
import app.browser.CoroutineDispatchers
import app.navigation.NavigationEvent
import app.navigation.NavigationManager
import app.navigation.RideDetailsArgumentHolder
import charts.ChartUtils
import com.dorsavia.android.awaitMain
import com.dorsavia.android.database.AppDatabase
import com.dorsavia.android.remoteConfig
import com.dorsavia.android.repositories.RidesRepository
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.android.utils.FitFileUtil
import com.dorsavia.android.utils.InternalFileUtil
import com.dorsavia.auth.AuthTestSupport
import com.solvafen.retrofit.core.apis.ActivitiesAPI
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.StandInServer

/** The rides list: the activity service's rides, processing ones first, a ride opens its details, the empty list leads to Record. */
@RunWith(RobolectricTestRunner::class)
class RidesScreenViewModelTest {
    private val server = StandInServer()
    /**
     * Supplies the Android context, the preferences, the ride manager, the analytics tracker and
     * the sent events that the last assertions read.
     */
    private val rides = RideManagerForTests()
    private val bikes = BikeRepositoryForTests()
    private val context = rides.context
    /**
     * The repository's rideDao comes from here; it is shared by both repository instances the test
     * builds.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val navigationManager = NavigationManager()
    /**
     * The collector appends on whichever thread emits, since Unconfined does not switch threads,
     * while await reads on the test thread, so the list must tolerate concurrent access.
     */
    private val navigation = CopyOnWriteArrayList<NavigationEvent>()
    /**
     * Unconfined runs launched code at once in the caller until it first suspends, so the
     * navigation collector is subscribed as soon as launch returns.
     */
    private val collectors = CoroutineScope(Dispatchers.Unconfined)

    // The databases stay open: closing one while the view model's collectors still query it deadlocks Room.
    @After
    fun stop() {
        collectors.cancel()
        rides.scope.cancel()
        server.close()
    }

    /**
     * Reading responseCode blocks until the server answers, so the seeded data is stored before
     * the next line runs; anything but 200 fails the test.
     */
    private fun put(path: String, json: String) = (URL(server.baseUrl + path).openConnection() as HttpURLConnection).run {
        requestMethod = "PUT"
        doOutput = true
        outputStream.use { it.write(json.toByteArray()) }
        assertEquals(200, responseCode)
    }

    /**
     * A null fileId becomes the JSON literal null through the string template: ride(2, null,
     * "processing", 2_000) yields "fileId":null, the shape of a ride still being processed.
     */
    private fun ride(index: Long, fileId: Long?, state: String, startTs: Long) =
        """{"fileindex":{"id":$index,"state":"$state"},"fileId":$fileId,"startTs":$startTs,"tz":"UTC","distance":12500.0,"training":1800,"ascent":80,"name":"Ride $index"}"""

    /**
     * The second lambda describes the navigation gathered so far, so a timeout shows which screens
     * were reached.
     */
    private fun await(what: String, until: () -> Boolean) = awaitMain(what, { "navigation $navigation" }, until)

    @Test
    fun theServicesRidesAreListedAndARideOpensItsDetails() {
        val auth = AuthTestSupport(server.baseUrl)
        val facade = auth.facade()
        val remoteConfig = remoteConfig(server.baseUrl + "remoteconfig")
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
        // DiagnosisStep hands the view model and its interactors one repository each.
        fun ridesRepository() = RidesRepository(
            retrofit.create(ActivitiesAPI::class.java), CacheFileWriter(context), facade, db.rideDao(), rides.rideManager,
            rides.preferences, retrofit.create(RideUploadApi::class.java),
            FitFileUtil(InternalFileUtil(context, CoroutineDispatchers()), CoroutineDispatchers()), context,
            bikes.repository, ChartUtils(), remoteConfig,
        )
        // Ride 1 is finished with file 11 and started at 1000, ride 2 is processing without a file
        // and started at 2000; both go in one PUT as a JSON array.
        put("rest/users/activities", "[${ride(1, 11, "finished", 1_000)},${ride(2, null, "processing", 2_000)}]")
        // Started before the view model is built so no navigation event emitted from its first
        // actions is missed.
        collectors.launch { navigationManager.eventFlow.collect { navigation += it } }
        val viewModel = RidesScreenViewModel(
            navigationManager, ridesRepository(),
            RidesScreenInteractors(facade, ridesRepository(), rides.preferences, bikes.deviceInfo, rides.tracker, ChartUtils(), context),
            CoroutineDispatchers(),
        )

        // Waiting for isRefreshing to be false as well keeps the assertions from reading a list
        // that is still being replaced.
        await("the rides") { viewModel.state.value.ridesState is RideListState.HasRides && !viewModel.state.value.isRefreshing }
        val listed = (viewModel.state.value.ridesState as RideListState.HasRides).rides
        // The processing ride comes first even though it is listed second in the seeded array.
        assertEquals(RideSummaryState.UnfinishedRide(UploadStatus.Uploading), listed[0])
        assertEquals(11L, (listed[1] as RideSummaryState.FinishedRide).processedFitFileId)
        assertEquals("Ride 1", (listed[1] as RideSummaryState.FinishedRide).name)

        // The two arguments are the ride's index 1 and its file id 11; the details argument below
        // receives 11, the file id.
        viewModel.processUiAction(ListScreenEvent.NavigateToDetails(1, 11))
        await("the ride's details") { navigation.isNotEmpty() }
        assertEquals("ride_details_screen", (navigation[0] as NavigationEvent.NavigateToScreen).screenData.destination)
        assertEquals(11L, RideDetailsArgumentHolder.argument.rideId)
        // The selected ride sits at listed[1], and the analytics event records its position as 2.
        assertEquals(2, rides.sent.filterIsInstance<WorkoutSelectedEvent>().single().position)

        // "Record your first ride" leads to the Record tab.
        viewModel.processUiAction(ListScreenEvent.Idle.INSTANCE)
        // The details event stays in the list, so the Record navigation is the second entry.
        await("the record tab") { navigation.size == 2 }
        assertEquals("record", (navigation[1] as NavigationEvent.NavigateToScreen).screenData.destination)
        // The view model is never cleared by a lifecycle owner here, so its scope is cancelled by
        // hand to stop its collectors.
        viewModel.viewModelScope.cancel()
    }
}
