/*
 * Drives RideDetailsViewModel, PostRideDataViewModel and the RideDetailsScreen2 compose screen
 * under Robolectric against a local HTTP server. Each test first PUTs a ride list, and sometimes a
 * processed file body, to the server. It pulls the list into an in-memory Room database through
 * RidesRepository, and some tests encode FIT records and upload them as ride 11's file for the
 * map, graphs and poor-data check. It then navigates with ride 11 as argument and builds the view
 * model. Navigation and effects flows are collected into thread-safe lists, so tests await the
 * last event instead of suspending on the flows.
 */
package com.dorsavia.android.ui.viewmodels

import analytics.PoorRideUiViewedEvent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.children
import app.chart.series.GaugeSeriesRenderer
import app.chart.view.ChartSurface2
import chart.render.SolidBrush
import java.time.Duration
import palette.ColorPalettes
import android.net.Uri
import app.chart.axis.NumericAxis
import app.chart.series.ChartSeriesRenderer
import app.chart.view.ChartSurfaceView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dorsavia.android.awaitMain
import com.dorsavia.android.ui.composables.ComposeScreen
import com.dorsavia.android.ui.composables.ridedetails.RideDetailsScreen2
import com.dorsavia.android.ui.composables.ridedetails.ScrubTooltipFactory
import org.robolectric.RuntimeEnvironment
import androidx.activity.ComponentActivity
import androidx.lifecycle.viewModelScope
import androidx.core.content.FileProvider
import androidx.room.Room
import api.RideUploadApi
import app.browser.CacheFileWriter
import app.browser.CoroutineDispatchers
import app.browser.CustomTabsLauncher
import app.navigation.NavigationEvent
import app.navigation.NavigationManager
import app.bike.AssistLevel
import app.navigation.PostRideArgumentHolder
import app.navigation.RideDetailsArgumentHolder
import app.navigation.Screen2
import charts.ChartUtils
import com.dorsavia.android.R
import com.dorsavia.android.database.AppDatabase
import com.dorsavia.android.remoteConfig
import com.dorsavia.android.repositories.MapState
import com.dorsavia.android.repositories.RawFitFileUploader
import com.dorsavia.android.repositories.RidesRepository
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.android.utils.FitFileUtil
import com.dorsavia.android.utils.InternalFileUtil
import com.dorsavia.android.utils.PoorRideDataController
import com.dorsavia.android.utils.RemoteConfigHolder
import com.dorsavia.auth.AuthTestSupport
import com.dorsavia.android.ui.composables.shared.RideNameValidationError
import com.dorsavia.design.components.graphtags.GraphType
import com.garmin.fit.DateTime
import com.garmin.fit.DeveloperDataIdMesg
import com.garmin.fit.DeveloperField
import com.garmin.fit.FieldDescriptionMesg
import com.garmin.fit.FileEncoder
import com.garmin.fit.FileIdMesg
import com.garmin.fit.Fit
import com.garmin.fit.FitBaseType
import com.garmin.fit.RecordMesg
import com.solvafen.retrofit.core.apis.ActivitiesAPI
import helpers.ComparisonUtils
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.NoBrowser
import standin.StandInServer

/** A completed ride's details and its post-ride summary, from the activity service's ride. */
@RunWith(RobolectricTestRunner::class)
class RideDetailsViewModelsTest {
    /**
     * Local HTTP server whose base URL the Retrofit, auth and remote config clients share; put()
     * loads the responses the tests need.
     */
    private val server = StandInServer()
    /**
     * Supplies the context, ride manager, preferences and analytics tracker; its scope is
     * cancelled in stop().
     */
    private val rides = RideManagerForTests()
    private val bikes = BikeRepositoryForTests()
    private val context = rides.context
    /**
     * Main-thread queries are allowed so assertions can read the DAO inside runBlocking on the
     * test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val navigationManager = NavigationManager()
    /**
     * Copy-on-write because the collector appends from whichever thread emits while awaits read
     * from the test thread.
     */
    private val navigation = CopyOnWriteArrayList<NavigationEvent>()
    /**
     * Unconfined runs each collector up to its first suspension at launch, so it is subscribed
     * before the next step emits.
     */
    private val collectors = CoroutineScope(Dispatchers.Unconfined)
    private val auth = AuthTestSupport(server.baseUrl)
    private val facade = auth.facade()
    /**
     * Tests that need feature flags set an override on this instance, which the controllers and
     * repositories built here share.
     */
    private val remoteConfig = remoteConfig(server.baseUrl + "remoteconfig")
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()

    // DiagnosisStep hands the view model's interactors and their controller one repository each.
    private fun ridesRepository() = RidesRepository(
        retrofit.create(ActivitiesAPI::class.java), CacheFileWriter(context), facade, db.rideDao(), rides.rideManager,
        rides.preferences, retrofit.create(RideUploadApi::class.java),
        FitFileUtil(InternalFileUtil(context, CoroutineDispatchers()), CoroutineDispatchers()), context,
        bikes.repository, ChartUtils(), remoteConfig,
    )

    // No browser on the host: the FAQ page's warm-up finds no Custom Tabs service to bind.
    init {
        NoBrowser.install(context)
    }

    /**
     * A new controller with its own repository on each call; each view model gets one.
     */
    private fun poorRideDataController() = PoorRideDataController(context, CustomTabsLauncher(), remoteConfig, ridesRepository())

    // The databases stay open: closing one while the view model's collectors still query it deadlocks Room.
    @After
    fun stop() {
        // FileProvider keeps each authority's folders (this test's cache) in a static map that outlives the test.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        // Collection stops before the server closes, so no collector is still reading when the
        // test ends.
        collectors.cancel()
        // The ride manager's scope runs on Dispatchers.Default and would outlive the test
        // otherwise.
        rides.scope.cancel()
        server.close()
    }

    /**
     * Sends json as the body of a PUT and fails the test unless the answer is 200, so a rejected
     * fixture fails here and not at a later assertion.
     */
    private fun put(path: String, json: String) = (URL(server.baseUrl + path).openConnection() as HttpURLConnection).run {
        requestMethod = "PUT"
        doOutput = true
        outputStream.use { it.write(json.toByteArray()) }
        assertEquals(200, responseCode)
    }

    /** The service's ride 11 (uploaded as file 1), stored through the rides list's search. */
    private fun storeRide() {
        // Worked figures: distance 12500 m shows 12.50 km, training 1800 s is moving time 30:00,
        // elapsed 2000 s is total time 33:20. Assist time of 25 % and 75 % in modes 1 and 2
        // becomes the donut's segments.
        put(
            "rest/users/activities",
            """[{"fileindex":{"id":1,"state":"finished"},"fileId":11,"startTs":1000,"tz":"UTC","name":"Evening ride",
              |"distance":12500.0,"training":1800,"elapsed":2000,"ascent":80,"descent":70,"calories":400,
              |"avgSpeed":25.0,"maxSpeed":40.5,"avgWatts":150,"aap":{"avgWatts":160},"maxWatts":400,"peak30secWatts":350,
              |"peak1minWatts":300,"peak5minWatts":250,"peak20minWatts":200,"avgBpm":130,"maxBpm":170,"avgCadence":80,
              |"maxCadence":100,"bike":{"name":"My bike"},"turboExt":{"batteryUsed":20},
              |"turbo":{"avgMotorPower":120,"timeInAssist1P":25.0,"timeInAssist2P":75.0}}]""".trimMargin()
        )
        // Blocks until the repository has fetched the list and stored ride 11 in Room, so view
        // models built next find it.
        runBlocking { ridesRepository().fetchCompletedRides(10, Long.MAX_VALUE) }
        // Navigation is recorded only from here on, so it starts with the events the test itself
        // causes.
        collectors.launch { navigationManager.eventFlow.collect { navigation += it } }
    }

    /** A recorded ride file, stored as its download stores it: a record for each latitude (null: no position), with the developer fields' values. */
    private fun storeRideFile(latitudes: List<Int?>, values: Map<String, List<Number>>) {
        // Each call rewrites the same file before uploading it.
        val file = File(context.filesDir, "details.fit")
        // Developer data index 0 ties every field description and developer field below to this
        // application message.
        val app = DeveloperDataIdMesg().apply { developerDataIndex = 0; applicationVersion = 1 }
        // One field description per series, numbered by its place in the map. A series whose first
        // value is a Float becomes FLOAT32 and any other becomes UINT8, so integer series must
        // stay within 0 to 255.
        val fields = values.keys.mapIndexed { index, name ->
            FieldDescriptionMesg().apply {
                developerDataIndex = 0; fieldDefinitionNumber = index.toShort(); setFieldName(0, name)
                fitBaseTypeId = if (values.getValue(name)[0] is Float) FitBaseType.FLOAT32 else FitBaseType.UINT8
            }
        }
        // Definitions precede their use: file id, developer id, field descriptions, then the
        // records whose developer fields refer to them.
        FileEncoder(file, Fit.ProtocolVersion.V2_0).apply {
            write(FileIdMesg().apply { type = com.garmin.fit.File.ACTIVITY; manufacturer = 1; timeCreated = DateTime(0) })
            write(app)
            fields.forEach { write(it) }
            latitudes.forEachIndexed { i, latitude ->
                write(RecordMesg().apply {
                    // Record i is stamped i seconds, giving timestamps 0, 1, 2 and so on.
                    timestamp = DateTime(i.toLong())
                    // A null latitude leaves the record without a position; every positioned
                    // record gets the same longitude.
                    if (latitude != null) { positionLat = latitude * 11930465; positionLong = 2 * 11930465 }
                    // Zips the series with their fields in map order and adds value i of each to
                    // record i, so every series needs at least as many values as there are
                    // latitudes.
                    values.values.zip(fields).forEach { (series, field) -> addDeveloperField(DeveloperField(field, app).apply { setValue(series[i]) }) }
                })
            }
            close()
        }
        // Uploaded as ride 11's file, blocking until the repository has stored it.
        runBlocking { RawFitFileUploader(11, ridesRepository()).upload(file.inputStream()) }
    }

    /**
     * Waits through awaitMain, with the navigation collected so far as its describing lambda.
     */
    private fun await(what: String, until: () -> Boolean) = awaitMain(what, { "navigation $navigation" }, until)

    /** The details of ride 11, as the rides list opens them. */
    private fun rideDetailsViewModel(): RideDetailsViewModel {
        // Navigating first sets ride id 11 as the argument before the view model is built.
        navigationManager.navigateWithArgument(Screen2.RideDetails, RideDetailsArgumentHolder.RideDetailsArgument(11))
        return RideDetailsViewModel(
            navigationManager,
            RideDetailsInteractors(
                facade, context, RemoteConfigHolder(remoteConfig), bikes.deviceInfo, rides.tracker, poorRideDataController(),
                rides.preferences, ridesRepository(), remoteConfig, ComparisonUtils(),
            ),
            CoroutineDispatchers(),
        )
    }

    /**
     * Set by rideDetailsScreen or the graph test, then read by assertions on its state.
     */
    private lateinit var viewModel: RideDetailsViewModel

    /** The ride details screen on its view model, as Screen2.RideDetails' route content draws it. */
    private fun rideDetailsScreen(activity: ComponentActivity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()): ComposeScreen {
        storeRide()
        // Gives file 11's download path a body, which the export test then shares.
        put("rest/files/download/11", "the processed ride file")
        viewModel = rideDetailsViewModel()
        val screen = ComposeScreen(activity) { RideDetailsScreen2.Content(viewModel) }
        // Returns only once the stored ride's name is on screen, so callers start from a loaded
        // screen.
        awaitMain("the ride's name") { screen.text("post_ride_details_ride_name_text") == "Evening ride" }
        return screen
    }

    /**
     * Depth-first list of a view and all its descendants, used to find the chart views inside the
     * compose hierarchy.
     */
    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.children?.flatMap { views(it) }?.toList() ?: emptyList())

    /**
     * Text of every semantics node carrying the tag, each node's Text list joined with commas, in
     * tree order.
     */
    private fun ComposeScreen.texts(tag: String) =
        nodes().filter { it.config.getOrNull(SemanticsProperties.TestTag) == tag }.map { it.config[SemanticsProperties.Text].joinToString() }

    /** The screen shows the ride's overview; its file goes to the share sheet. */
    @Test
    fun theDetailsScreenShowsTheRidesOverviewAndSharesItsFile() {
        val screen = rideDetailsScreen()
        awaitMain("the overview") { "12.50 km" in screen.texts("post_ride_details_metric_value_text") }
        // Power shows 160 W, the aap average, not the plain avgWatts of 150.
        assertEquals(listOf("12.50 km", "30:00", "80 m", "25.0 km/h", "160 W", "400 cal"), screen.texts("post_ride_details_metric_value_text"))
        assertEquals("My bike", screen.text("post_ride_details_bike_name_text"))

        screen.click("post_ride_details_export_fit")
        val application = shadowOf(RuntimeEnvironment.getApplication())
        awaitMain("the share sheet") { application.peekNextStartedActivity() != null }
        // The started activity is a chooser whose EXTRA_INTENT holds the ACTION_SEND intent.
        val share = application.nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The stream extra and the intent's data carry the same Uri.
        assertEquals(share.data, share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    /** The overview's donut has a segment per assist mode, its share in the mode's colour; a tapped segment selects its mode. */
    @Test
    fun theAssistModeDonutShowsEachModesShareAndATapSelectsOne() {
        // Kept in a variable so the donut can be searched for in this activity's window.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        rideDetailsScreen(activity)
        // Looked up anew on each call rather than held in a variable.
        fun donut() = views(activity.window.decorView).filterIsInstance<ChartSurface2>().firstOrNull()
        awaitMain("the donut") { donut()?.renderableSeries?.isNotEmpty() == true }
        val series = donut()!!.renderableSeries[0] as GaugeSeriesRenderer
        // 25.0 and 75.0 are timeInAssist1P and timeInAssist2P from the stored ride.
        assertEquals(listOf(25.0, 75.0), series.segments.map { it.value })
        val palette = ColorPalettes.DEFAULT_PALETTE
        assertEquals(listOf(palette.onError.toArgb(), palette.errorContainer.toArgb()), series.segments.map { (it.brushStyle as SolidBrush).color })

        // Drawn as the screen draws it (the host draws nothing by itself); Eco's quarter runs clockwise from 3 o'clock:
        // a tap half way out in the ring at 45 degrees.
        donut()!!.run { draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))) }
        // Mid-ring radius times √0.5 (about 0.707) gives equal x and y offsets, a point at 45
        // degrees on the ring's middle.
        val radius = (series.gaugeRadius + series.baseRadius) / 2 * Math.sqrt(0.5).toFloat()
        // Screen y grows downward, so adding to both lands below right of the centre, between 3
        // and 6 o'clock.
        val (x, y) = series.center.x + radius to series.center.y + radius
        val time = SystemClock.uptimeMillis()
        donut()!!.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        donut()!!.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0))
        // Advances the main looper past the double-tap timeout, so a gesture waiting to tell a
        // single tap from a double one is settled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 10L))
        awaitMain("Eco selected") { viewModel.state.value.assistModesInfo?.primaryAssistModeInfo?.bikeAssistMode == AssistLevel.Eco }
        // Only the first segment, Eco's, is now selected.
        assertEquals(listOf(true, false), series.segments.map { it.isSelected })
    }

    /** The options rename the ride through the dialog, then delete it, which closes the screen. */
    @Test
    fun theDetailsScreenRenamesAndDeletesTheRide() {
        val screen = rideDetailsScreen()
        screen.click("post_ride_details_edit_ride")
        awaitMain("the rename dialog") { "post_ride_details_rename_dialog" in screen.tags() }
        screen.type(0, "Lunch ride")
        screen.click("post_ride_details_rename_dialog_confirm_button_text")
        awaitMain("the new name") { screen.text("post_ride_details_ride_name_text") == "Lunch ride" }

        screen.click("post_ride_details_delete_ride")
        awaitMain("the delete question") { "post_ride_details_delete_dialog" in screen.tags() }
        screen.click("post_ride_details_delete_dialog_confirm_button")
        // Deleting ends with NavigateBack as the last recorded event.
        awaitMain("back") { navigation.lastOrNull() == NavigationEvent.NavigateBack }
        // The ride is also gone from the local database.
        assertNull(runBlocking { db.rideDao().getActivity(11) })
    }

    @Test
    fun thePostRideSummaryShowsTheRidesFiguresUnderTheirTitles() {
        storeRide()
        // Sets ride 11 as the summary's argument before the view model is built.
        navigationManager.navigateWithArgument(Screen2.PostRideData, PostRideArgumentHolder.PostRideArgument(11))
        val viewModel = PostRideDataViewModel(
            navigationManager,
            PostRideDataInteractors(facade, poorRideDataController(), ridesRepository(), rides.tracker),
            CoroutineDispatchers(),
        )

        // The power section is the one awaited; the other sections are asserted after it.
        await("the summary") { viewModel.state.value.powerSection.isNotEmpty() }
        val state = viewModel.state.value
        // Total time 33:20 is elapsed 2000 s; battery used 20 comes from turboExt.
        assertEquals(
            listOf(
                DataGridItem(R.string.distance, "12.50", R.string.km), DataGridItem(R.string.movingTime, "30:00", null),
                DataGridItem(R.string.totalTime, "33:20", null), DataGridItem(R.string.caloriesBurned, "400", R.string.cal),
                DataGridItem(R.string.batteryUsed, "20", R.string.percentSign),
            ),
            state.overviewSection,
        )
        assertEquals(listOf("80", "70"), state.elevationSection.map { it.formattedValue })
        assertEquals(listOf("25.0", "40.5"), state.speedSection.map { it.formattedValue })
        // Order: avgWatts 150, aap 160, max 400, avgMotorPower 120, then the 30 s, 1 min, 5 min
        // and 20 min peaks.
        assertEquals(listOf("150", "160", "400", "120", "350", "300", "250", "200"), state.powerSection.map { it.formattedValue })
        assertEquals(listOf("130", "170"), state.heartRateSection.map { it.formattedValue })
        // Cadence is checked by its titles only.
        assertEquals(listOf(R.string.averageCadence, R.string.maxCadence), state.cadenceSection.map { it.titleId })

        // Dismissing the summary leads to NavigateBack.
        viewModel.processUiAction(PostRideDataAction.PostRideDataDismissed)
        await("back") { navigation.lastOrNull() == NavigationEvent.NavigateBack }
        // Cancels the view model's coroutines, which nothing else clears in a test.
        viewModel.viewModelScope.cancel()
    }

    /** The summary warns of a ride whose position repeats while its accuracy worsens; the warning's link opens the FAQ page. */
    @Test
    fun thePostRideSummaryWarnsOfPoorRideData() {
        storeRide()
        // Every feature flag without roles is on.
        remoteConfig.setOverride("")
        // Integer accuracies become a UINT8 developer field.
        storeRideFile(listOf(10, 10, 10), mapOf("gpsAccuracy" to listOf(5, 6, 7)))
        navigationManager.navigateWithArgument(Screen2.PostRideData, PostRideArgumentHolder.PostRideArgument(11))
        val viewModel = PostRideDataViewModel(
            navigationManager,
            PostRideDataInteractors(facade, poorRideDataController(), ridesRepository(), rides.tracker),
            CoroutineDispatchers(),
        )
        await("the warning") { viewModel.state.value.showPoorRideDataWarning }
        // Showing the warning sends PoorRideUiViewedEvent with the processed file id 11.
        assertEquals(11L, rides.sent.filterIsInstance<PoorRideUiViewedEvent>().first().processedFitFileId)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The click needs an activity to start the page from; its next started intent carries the
        // page address.
        viewModel.processUiAction(PostRideDataAction.PoorRideDataWarningClickedAction(activity))
        await("the FAQ page") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("https://support.vendor.example/mobile-app/troubleshooting-faqs/ride-recording", shadowOf(activity).nextStartedActivity.dataString)

        // The same accuracies on three different positions are good data.
        storeRideFile(listOf(10, 11, 12), mapOf("gpsAccuracy" to listOf(5, 6, 7)))
        // The running view model picks up the replaced file and drops the warning.
        await("no warning") { !viewModel.state.value.showPoorRideDataWarning }
        viewModel.viewModelScope.cancel()
    }

    @Test
    fun aRidesDetailsShowItsFiguresMapAndGraphsAndTheRideIsRenamedExportedAndDeleted() {
        storeRide()
        put("rest/files/download/11", "the processed ride file")
        // The Float series become FLOAT32 fields and the Int bpm and cadence UINT8; the middle
        // record has no position.
        storeRideFile(
            listOf(10, null, 12),
            mapOf(
                "distanceAccumulated" to listOf(0f, 1000f, 2000f), "smoothed elevation (m)" to listOf(100f, 101f, 102f),
                "speed" to listOf(5f, 5f, 5f), "bpm" to listOf(120, 121, 122), "cadence" to listOf(80, 80, 80),
            ),
        )
        val viewModel = rideDetailsViewModel()
        val effects = CopyOnWriteArrayList<ScreenEffect>()
        // Collected from here so no effect of the actions below is missed.
        collectors.launch { viewModel.effects.collect { effects += it } }
        fun state() = viewModel.state.value

        // The figures, the bike and its assist modes, the route (a missing position takes the one before) and three graphs.
        await("the details") { state().bikeInfo != null && state().mapGeoData is MapState.Data && state().graphViewState is GraphsResult.Success }
        assertEquals("Evening ride", state().rideHeaderInfo!!.name)
        // The same figures as the screen's overview, without units; power is the aap 160.
        assertEquals(listOf("12.50", "30:00", "80", "25.0", "160", "400"), state().dataGridItems.map { it.formattedValue })
        assertEquals(BikeInfo("My bike", null, 20, AssistLevel.Trail), state().bikeInfo)
        // Trail is the 75 % mode, and 75 % of elapsed 2000 s is 1500.
        assertEquals(AssistModeGraphData(AssistLevel.Trail, 75, 1500), state().assistModesInfo!!.primaryAssistModeInfo)
        // Rounding to one decimal absorbs precision lost in the stored position.
        assertEquals(listOf(10.0, 10.0, 12.0), (state().mapGeoData as MapState.Data).locations.map { Math.round(it.latitude * 10) / 10.0 })
        // The first three of elevation, speed, rider power and heart rate that the ride has; a fourth graph is refused.
        fun shown() = (state().graphViewState as GraphsResult.Success).graphsToShowBottomUp.map { it.graphType }
        // The file has no power series, so heart rate takes the third place.
        assertEquals(listOf(GraphType.Elevation, GraphType.Speed, GraphType.HeartRate), shown())
        // With three graphs shown, asking for cadence emits TooManyGraphsEffect.
        viewModel.processUiAction(RideDetailsEvent.GraphTagClickedAction(GraphType.Cadence))
        await("the too-many-graphs message") { ScreenEffect.TooManyGraphsEffect in effects }
        // Clicking a shown type's tag hides its graph.
        viewModel.processUiAction(RideDetailsEvent.GraphTagClickedAction(GraphType.Speed))
        await("speed hidden") { shown() == listOf(GraphType.Elevation, GraphType.HeartRate) }

        // A short name is refused; a valid one is saved at the service and in the ride.
        viewModel.processUiAction(RideDetailsEvent.RenameRideDialogOnValueChangedAction("ab"))
        await("the name refused") { state().dialogState == RideDetailsMessage.ShowRenameDialog(RideNameValidationError.NameMinRequirement) }
        viewModel.processUiAction(RideDetailsEvent.RenameRideDialogConfirmedAction("Lunch ride"))
        // A valid name closes the dialog and updates the header.
        await("the new name") { state().rideHeaderInfo!!.name == "Lunch ride" && state().dialogState == null }

        // The ride's file is handed to the screen to share.
        viewModel.processUiAction(RideDetailsEvent.ExportFitFileClickedAction)
        await("the shared file") { effects.any { it is ScreenEffect.ExportFitFileEffect } }

        // All the data opens the post-ride summary of this ride.
        viewModel.processUiAction(RideDetailsEvent.SelectAllAction)
        // SelectAll opens the post-ride summary, and the assertion below checks ride id 11 went
        // with it.
        await("the summary") { (navigation.lastOrNull() as? NavigationEvent.NavigateToScreen)?.screenData?.destination == "post_ride_data_screen" }
        assertEquals(11L, PostRideArgumentHolder.argument.rideId)

        // A deleted ride is gone from the service and the rides, and the screen closes.
        viewModel.processUiAction(RideDetailsEvent.DeleteRideConfirmedAction)
        await("back") { navigation.lastOrNull() == NavigationEvent.NavigateBack }
        assertNull(runBlocking { db.rideDao().getActivity(11) })
        viewModel.viewModelScope.cancel()
    }

    /** "analyze your ride" shows a graph per shown type, set up on its chart surface by ChartSetupLambda (axes and one
     *  series with the graph's points); scrubbing it marks the ride's place on the map until the finger is lifted. */
    @Test
    fun theGraphShowsTheRidesPointsAndScrubbingMarksItsPlace() {
        storeRide()
        // Every feature flag without roles is on: the graphs' too.
        remoteConfig.setOverride("")
        put("rest/files/download/11", "the processed ride file")
        // Only distance and elevation series, so elevation is the single graph.
        storeRideFile(listOf(10, 11, 12), mapOf("distanceAccumulated" to listOf(0f, 1000f, 2000f), "smoothed elevation (m)" to listOf(100f, 101f, 102f)))
        viewModel = rideDetailsViewModel()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val screen = ComposeScreen(activity) { RideDetailsScreen2.Content(viewModel) }
        fun state() = viewModel.state.value
        // showGraphs is awaited too, since the button that opens the graphs depends on it.
        await("the graph data") { state().graphViewState is GraphsResult.Success && state().mapGeoData is MapState.Data && state().showGraphs }
        screen.click("post_ride_details_analyze_your_ride_button")
        fun graphs() = views(activity.window.decorView).filterIsInstance<ChartSurfaceView>()
        // The hit test and the centre touch need a laid-out chart of non-zero height.
        await("the graph laid out") { screen.nodes().isNotEmpty() && (graphs().singleOrNull()?.height ?: 0) > 0 }
        val graph = graphs().single()
        assertTrue(graph.xAxes.single() is NumericAxis && graph.yAxes.single() is NumericAxis)
        val elevation = (state().graphViewState as GraphsResult.Success).graphsToShowBottomUp.single()
        val series = graph.renderableSeries.single() as ChartSeriesRenderer
        // The chart draws the very data series the state holds.
        assertSame(elevation.dataSeries, series.dataSeries)
        assertEquals(GraphType.Elevation, (series.hitTestProvider as ScrubTooltipFactory).graphType)

        // A frame: the graph lays out its plot area and maps the series' points to pixels (the hit test reads the last frame).
        graph.renderSurface.view.draw(Canvas(Bitmap.createBitmap(graph.width, graph.height, Bitmap.Config.ARGB_8888)))
        // Touches the view's centre with down time 0.
        fun touch(action: Int) = graph.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, graph.width / 2f, graph.height / 2f, 0))
        touch(MotionEvent.ACTION_DOWN)
        // The centre falls on the middle of three evenly spaced records, whose latitude is 11.
        await("the scrubbed place") { state().scrubMarkerLocation?.latitude?.let { Math.round(it * 10) / 10.0 } == 11.0 }
        touch(MotionEvent.ACTION_UP)
        // Lifting the finger clears the marker.
        await("no mark") { state().scrubMarkerLocation == null }
        viewModel.viewModelScope.cancel()
    }
}
