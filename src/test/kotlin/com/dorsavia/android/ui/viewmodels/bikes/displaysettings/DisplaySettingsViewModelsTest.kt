package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import analytics.event.AnalyticsEvent
import analytics.event.CallToAction
import app.bike.BikeCommand
import app.bike.DisplayScreen
import app.bike.DisplayScreenCell
import app.bike.DisplayScreenLayout
import app.bike.DisplayScreenSection
import app.bike.Metric2
import app.bike.MetricGroup
import app.bike.Resource
import app.bike.ScreenWidth
import app.bike.DisconnectReason
import app.browser.Result2
import app.browser.CoroutineDispatchers
import app.navigation.MetricIds
import app.navigation.NavigationManager
import app.settings.AnalyticsTracker
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.auth.AuthFacade
import com.dorsavia.auth.AuthTestSupport
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeDisplaySettingsViewState.SinglePageViewState
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import com.dorsavia.turboconnect.api.tune.BikeScreens
import com.dorsavia.turboconnect.api.tune.TuneConfiguration
import com.dorsavia.turboconnect.koin.TurboSDKKoinContextImpl
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.repository.SdkRepositories
import com.dorsavia.turboconnect.security.startSdkAccessGate
import com.dorsavia.turbowrapper.TurboConnector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Display customisation: every change goes to the selected bike as a command through the
 * repository and the wrapper. The connected bike's configuration stands in below: one without a
 * customisable display (no pages known), so each command fails in the wrapper (no bike reached).
 */
@RunWith(RobolectricTestRunner::class)
class DisplaySettingsViewModelsTest {
    private val bikes = BikeRepositoryForTests()
    private val events = mutableListOf<AnalyticsEvent>()
    private val tracker = object : AnalyticsTracker {
        override fun onEvent(analyticsEvent: AnalyticsEvent) { events += analyticsEvent }
        override fun onScreenName(screenName: String) {}
        override fun reset() {}
        override fun setBusy(pushed: Boolean) {}
        override fun onItemChanged(item: DeviceInfoRepository.ConnectivityState) {}
    }
    private val cta = CallToAction("remove", "Remove")
    private val speed = Metric2("km/h", "0", "speed")
    private val power = Metric2("W", "0", "power")
    private val cell = DisplayScreenCell(false, listOf(MetricGroup("Ride", listOf(speed, power))), speed, 1.0)
    private val page = DisplayScreen("Page 1", false, DisplayScreenLayout(ScreenWidth.Normal, listOf(DisplayScreenSection(listOf(cell), 1.0))))

    private val bike = BikeRepositoryForTests.bike("SN1").copy(displayScreenType = ScreenWidth.Wide, behaviors = setOf(
        BikeCommand.SetPauseDisplayScreen, BikeCommand.DeleteDisplayScreen, BikeCommand.UpdateSelectedMetrics,
        BikeCommand.ResetToDefaultDisplayScreens, BikeCommand.TuneParameter))

    /** The connected bike's screens: none, unless a test gives them. */
    private var screens: BikeScreens? = null

    init {
        TurboConnector.currentTuneConfiguration.set(object : TuneConfiguration {
            override val availableModes get() = emptyList<Nothing>()
            override val smartMode get() = error("no smart mode")
            override val otherSettings get() = emptyList<Nothing>()
            override val bikeScreens get() = screens
            override val bikeLock = null
        })
        runBlocking { bikes.repository.bikeDao.insertBike(bike) }
    }

    @After
    fun close() {
        TurboSDKKoinContextImpl.stopKoin()
        TurboConnector.currentTuneConfiguration.set(null)
        bikes.close()
    }

    /** The page is shown, the last one; setting it as the pause page and removing it go to the bike, which the wrapper refuses (the failure is shown with the dialog still open, so its alert shows; nothing is tracked); a cell opens the metric picker on its slot. */
    @Test
    fun pageSettingsSendThePagesChanges() = runBlocking {
        val interactors = BikePageSettingsInteractors(bikes.repository, tracker)
        val viewModel = BikePageSettingsViewModel(CoroutineDispatchers(), interactors, NavigationManager())
        suspend fun SinglePageViewState.after(action: BikePageSettingsAction) =
            viewModel.handleResult(this, withTimeout(5_000) { interactors.processAction(action).first() }) as SinglePageViewState

        val shown = viewModel.handleResult(BikeDisplaySettingsViewState.Idle, DisplaySettingsEffect.BikeScreenSelected(page, true)) as SinglePageViewState
        assertEquals(SinglePageViewState(page, true, DisplaySettingsEvent.BrightnessReset.INSTANCE, false, BikeDisplayEvent.SuccessEvent), shown)
        val pauseFailed = shown.after(BikePageSettingsAction.PausePageClicked(page, cta))
        assertEquals(BikeDisplayEvent.Error("Failed to perform bikeScreen action: set pause page turboBikeScreens is null"), pauseFailed.setPausePageStatus)
        val dialog = pauseFailed.after(BikePageSettingsAction.DismissClicked)
        assertEquals(true, dialog.showRemovePageDialog)
        val removeFailed = dialog.after(BikePageSettingsAction.RemovePageDialogConfirmClicked(page, cta))
        assertEquals(DisplaySettingsEvent.BrightnessDecreased.INSTANCE, removeFailed.removePage)
        assertEquals(true, removeFailed.showRemovePageDialog)
        assertEquals(emptyList<AnalyticsEvent>(), events)

        removeFailed.after(BikePageSettingsAction.ChangeMetric("Page 1", 0, 0))
        assertEquals(MetricIds.MetricSlot("Page 1", 0, 0), MetricIds.metricSlot)
    }

    /** The picker shows the slot's cell of the page of its name (selected metric and groups); a pick goes to the bike as a metric update, which fails (EmptyState: the failure toast). The pick shows at once; before the metrics are loaded it is dropped. */
    @Test
    fun aPickedMetricGoesToTheBike() = runBlocking {
        MetricIds.metricSlot = MetricIds.MetricSlot("Page 1", 0, 0)
        val other = page.copy(name = "Page 2")
        val loaded = BikePageMetricInteractors.SelectedMetricFlow(BikePageMetricInteractors.BikeScreenListFlow(flowOf(listOf(other, page))).filterNotNull()).first()
        assertEquals(BikePageMetricState.MetricsLoadedState(page, cell.selectableMetrics, speed), loaded)

        val interactors = BikePageMetricInteractors(bikes.repository, tracker)
        val answer = withTimeout(5_000) { interactors.processAction(BikeMetricSelection.MetricSelected(page, power)).first() }
        assertEquals(BikePageMetricState.EmptyState, answer)

        val viewModel = BikePageMetricViewModel(NavigationManager(), interactors, CoroutineDispatchers())
        val hidden = BikePageMetricViewState.HiddenState
        assertEquals(hidden, viewModel.handleResult(hidden, BikePageMetricState.UpdatingMetricState(power)))
        val view = viewModel.handleResult(hidden, loaded)
        assertEquals(BikePageMetricViewState.BikePageMetricView(page, power, cell.selectableMetrics), viewModel.handleResult(view, BikePageMetricState.UpdatingMetricState(power)))
    }

    /** A bike that is not connected shows the three sample pages of its display type, its brightness shown but off; a brightness or stealth change goes to the bike as a tune command, which fails (the last value stays); a read value enables the slider. Reset opens its dialog; the reset command fails in the wrapper: the dialog closes (and a toast tells). */
    @Test
    fun displaySettingsSendBrightnessStealthAndReset() = runBlocking {
        val users = AuthTestSupport("http://localhost/").repository
        val auth = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthFacade::class.java)) { _, method, _ ->
            if (method.name == "getUsersRepository") users else error("not used")
        } as AuthFacade
        val interactors = DisplaySettingsViewModel(bikes.repository, tracker, auth, bikes.context)
        val viewModel = BikeDisplaySettingsViewModel(NavigationManager(), interactors, CoroutineDispatchers())
        suspend fun results(action: BikeDisplaySettingsEvent) = withTimeout(5_000) { interactors.processAction(action).toList() }

        val notConnected = withTimeout(5_000) { ObserveConnectionEventsLambda(interactors)(BikeConnectionState.Disconnected(bike, DisconnectReason.ON_REQUEST)).first() }
        val shown = viewModel.handleResult(DisplaySettingsState(), notConnected as DisplaySettingsResult2)
        assertEquals(listOf(1, 3, 4), shown.bikeScreens.map { it.layout.sections.size })
        assertEquals(setOf(ScreenWidth.Wide), shown.bikeScreens.map { it.layout.displayType }.toSet())
        assertEquals(DisplaySettingsState(false, false, shown.bikeScreens, BrightnessSettingsState(3, false, true), Resource.Loading, false, "Mine", ScreenWidth.Wide), shown)

        val brightness = results(BikeDisplaySettingsEvent.SettingChange.BrightnessChanged(42.6f))
        assertEquals(Resource.Loading, (brightness[0] as BrightnessChanged).metric)
        assertEquals(shown, viewModel.handleResult(shown, brightness[1]))
        assertEquals(true, (results(BikeDisplaySettingsEvent.SettingChange.StealthModeChanged(true, cta))[1] as StealthModeChanged).metric is Resource.Error)
        assertEquals(BrightnessSettingsState(43, true, true), viewModel.handleResult(shown, BrightnessChanged(Resource.Success(43))).brightnessSetting)

        val dialog = viewModel.handleResult(shown, results(BikeDisplaySettingsEvent.ResetClicked).single())
        assertEquals(true, dialog.showResetPagesDialog)
        val reset = results(BikeDisplaySettingsEvent.SettingChange.ResetToDefaultPages(cta)).single()
        assertEquals(DisplaySettingsResult2.ResetPagesFailure("Failed to perform bikeScreen action: revert to default screens turboBikeScreens is null"), reset)
        assertEquals(false, viewModel.handleResult(dialog, reset).showResetPagesDialog)
        assertEquals(emptyList<AnalyticsEvent>(), events)
    }

    /** The bike's screens refuse a reset at once: the command ends with that failure. */
    @Test
    fun aResetRefusedAtOnceEndsWithItsFailure() = runBlocking {
        startSdkAccessGate(SdkRepositories())
        screens = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BikeScreens::class.java)) { _, method, _ ->
            if (method.name == "revertToDefaultScreens") Failure(IllegalStateException("Screens busy")) else error("not used")
        } as BikeScreens
        val reset = withTimeout(5_000) { bikes.repository.observeBehaviorState(BikeCommand.ResetToDefaultDisplayScreens).toList() }
        assertEquals("Screens busy", (reset.single() as Result2.Failure).throwable.message)
    }
}
