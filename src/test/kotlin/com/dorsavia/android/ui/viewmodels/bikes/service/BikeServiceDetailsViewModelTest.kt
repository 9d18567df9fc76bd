/*
 * Tests the service-log details view model with a MockWebServer serving the PDF report and a real
 * cache file writer. Each test first navigates with a ServiceDetail argument, so the view model
 * built afterwards starts from that log. It then subscribes to effects, sends Download or
 * LearnMoreClicked actions, and polls state while idling the Robolectric main looper. Network
 * availability is switched through the test repository. The server's request count shows whether a
 * download reached the network.
 */
package com.dorsavia.android.ui.viewmodels.bikes.service

import android.net.Uri
import android.os.Looper
import app.browser.CacheFileWriter
import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import app.navigation.Screen2
import app.navigation.ScreenArguments
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.android.ui.viewmodels.bikes.BikeScreenAction
import com.dorsavia.android.ui.viewmodels.bikes.BikeServiceDetailsInteractors
import com.dorsavia.android.ui.viewmodels.bikes.BikeServiceDetailsState
import com.dorsavia.android.ui.viewmodels.bikes.BikeServiceDetailsViewModel
import com.dorsavia.android.ui.viewmodels.bikes.ViewEffect
import com.dorsavia.networking.service.BikeServiceApi
import com.dorsavia.networking.service.model.BikeServiceLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

/** The details of the service log that the list opened, its PDF report downloaded once and opened from the cache after. */
@RunWith(RobolectricTestRunner::class)
class BikeServiceDetailsViewModelTest {
    private val bikes = BikeRepositoryForTests()
    /**
     * Stands in for the report host. Its URL is written into each log, so downloads land here.
     */
    private val server = MockWebServer()
    private val navigationManager = NavigationManager()

    @After
    fun close() {
        server.shutdown()
        bikes.close()
    }

    /**
     * The report URL is /reports/<name>.pdf on the mock server, so each test's name gives it its
     * own path and cache entry. For example, "Brakes" gives /reports/Brakes.pdf.
     */
    private fun open(name: String): Pair<BikeServiceDetailsViewModel, List<ViewEffect>> {
        val log = DisplayBikeServiceLog(
            3, name, null, false, null, null, null, BikeServiceLog.Type.Completed, "https://example.com/more",
            server.url("/reports/$name.pdf").toString(), "SN1", "01 March 2024",
        )
        // As the service list does when a log is pressed.
        navigationManager.navigateWithArgument(Screen2.BikeServiceDetails, ScreenArguments.ServiceDetail(log))
        // The API is rooted at the mock server and has no converter factory. The report URL in the
        // log is absolute, so the download goes to that path.
        val api = Retrofit.Builder().baseUrl(server.url("/")).build().create(BikeServiceApi::class.java)
        val viewModel = BikeServiceDetailsViewModel(
            navigationManager, CoroutineDispatchers(), BikeServiceDetailsInteractors(api, CacheFileWriter(bikes.context), bikes.deviceInfo)
        )
        val effects = mutableListOf<ViewEffect>()
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.effects.collect { effects += it } }
        // Waits up to about 4 s for the effects collector to subscribe before any action is sent,
        // so no effect is lost.
        repeat(200) { if (viewModel.directFlow.subscriptionCount.value == 0) Thread.sleep(20) }
        assertEquals(log, viewModel.state.value.log)
        return viewModel to effects
    }

    /**
     * Up to 250 rounds of idling the main looper, testing the predicate, then sleeping 20 ms,
     * which is about 5 s. It returns the last state even if the predicate never held, so the
     * caller's assertions report the failure.
     */
    private fun BikeServiceDetailsViewModel.awaitState(until: (BikeServiceDetailsState) -> Boolean): BikeServiceDetailsState {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until(state.value)) return state.value
            Thread.sleep(20)
        }
        return state.value
    }

    @Test
    fun theReportIsDownloadedOnceThenOpenedFromTheCacheEvenOffline() {
        bikes.online(true)
        // Only one response is queued, so a second request would find nothing. The offline step
        // below relies on no second request being made.
        server.enqueue(MockResponse().setBody("%PDF-report"))
        val (viewModel, effects) = open("Brakes")

        viewModel.processUiAction(BikeScreenAction.Download)
        val opened = viewModel.awaitState { it.pdfReportAlreadyDownloaded }
        assertFalse(opened.isDownloadingPdfReport)
        // Exactly one effect: a share of the cached file's URI.
        val uri = (effects.single() as ViewEffect.LaunchPdfShare).uri
        assertEquals("/reports/Brakes.pdf", server.takeRequest().path)
        // Reading the URI back through the content resolver shows that the served body was written
        // to the cache unchanged.
        assertEquals("%PDF-report", bikes.context.contentResolver.openInputStream(uri)!!.reader().readText())

        // Now offline, a second Download must be served from the cache. It yields the same URI,
        // and the request count stays at 1.
        bikes.online(false)
        viewModel.processUiAction(BikeScreenAction.Download)
        viewModel.awaitState { effects.size == 2 }
        assertEquals(ViewEffect.LaunchPdfShare(uri), effects[1])
        assertEquals(1, server.requestCount)

        // Learn more emits the log's more-info address, parsed as a Uri, and needs no request.
        viewModel.processUiAction(BikeScreenAction.LearnMoreClicked)
        viewModel.awaitState { effects.size == 3 }
        assertEquals(ViewEffect.LaunchMoreInfo(Uri.parse("https://example.com/more")), effects[2])
    }

    @Test
    fun offlineWithoutACachedReportTheDownloadFails() {
        // Offline before opening, with nothing cached for "Tyres": only a toast, nothing marked
        // downloaded, and no request sent.
        bikes.online(false)
        val (viewModel, effects) = open("Tyres")
        viewModel.processUiAction(BikeScreenAction.Download)
        viewModel.awaitState { effects.isNotEmpty() }
        assertEquals(ViewEffect.ShowToast("No internet connection!"), effects.single())
        assertTrue(!viewModel.state.value.pdfReportAlreadyDownloaded && server.requestCount == 0)
    }

    @Test
    fun aFailedPdfDownloadIsToldInAToast() {
        bikes.online(true)
        // A 500 response makes the download fail. The toast starts with "Failed to download PDF",
        // and the downloading flag is cleared.
        server.enqueue(MockResponse().setResponseCode(500))
        val (viewModel, effects) = open("Chain")
        viewModel.processUiAction(BikeScreenAction.Download)
        viewModel.awaitState { effects.isNotEmpty() }
        assertTrue((effects.single() as ViewEffect.ShowToast).message.startsWith("Failed to download PDF"))
        assertFalse(viewModel.state.value.isDownloadingPdfReport)
    }
}
