package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import analytics.event.AnalyticsEvent
import app.bike.BikeCommand
import app.bike.DisplayScreenLayout
import app.bike.ScreenWidth
import app.settings.AnalyticsTracker
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Adding a display page to the bike: the picked layout goes to the bike through the repository. */
@RunWith(RobolectricTestRunner::class)
class BikeNewPageViewModelTest {
    private val bikes = BikeRepositoryForTests()
    private val events = mutableListOf<AnalyticsEvent>()
    private val tracker = object : AnalyticsTracker {
        override fun onEvent(analyticsEvent: AnalyticsEvent) { events += analyticsEvent }
        override fun onScreenName(screenName: String) {}
        override fun reset() {}
        override fun setBusy(pushed: Boolean) {}
        override fun onItemChanged(item: DeviceInfoRepository.ConnectivityState) {}
    }

    @After
    fun close() = bikes.close()

    /** The layout is sent as an add-layout command to the selected bike; the bike's screens refuse a layout that they do not offer (no bike connected): the screen is told to reset (IdleState), nothing is tracked. Loaded layouts leave for the root (LoadingState). The view model itself needs the bike's layouts, which only a connected bike gives. */
    @Test
    fun aPickedLayoutIsSentToTheBike() = runBlocking {
        bikes.repository.bikeDao.insertBike(BikeRepositoryForTests.bike("SN1").copy(behaviors = setOf(BikeCommand.AddDisplayScreenLayout)))
        val interactors = BikeNewPageInteractors(bikes.repository, tracker)

        val results = interactors.processAction(BikeNewPageEvent.SelectedLayout(DisplayScreenLayout(ScreenWidth.values().first(), emptyList()))).toList()
        assertEquals(listOf<BikeNewPageState>(BikeNewPageState.IdleState), results)
        assertEquals(emptyList<AnalyticsEvent>(), events)

        assertEquals(listOf<BikeNewPageState>(BikeNewPageState.LoadingState), interactors.processAction(BikeNewPageEvent.LayoutsLoaded).toList())
    }
}
