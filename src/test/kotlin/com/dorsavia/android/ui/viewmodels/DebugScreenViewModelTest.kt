package com.dorsavia.android.ui.viewmodels

import android.os.Looper
import androidx.room.Room
import app.auth.ProfileApi
import app.browser.CoroutineDispatchers
import com.dorsavia.android.ConnectedTask
import com.dorsavia.android.FirebaseRemoteConfigImpl
import com.dorsavia.android.FlowMutex
import com.dorsavia.android.TaskState
import com.dorsavia.android.database.AppDatabase
import com.dorsavia.android.repositories.CardType
import com.dorsavia.android.repositories.InfoCardRepository
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.android.utils.DataSourceHolder
import com.dorsavia.auth.AuthImpl
import com.dorsavia.auth.AuthTestSupport
import com.dorsavia.auth.compose.OnBoardingNavigator
import com.dorsavia.auth.compose.OnboardingScreen
import com.dorsavia.core.logging.LogDropper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J16.1: the debug screen on its interactors as DiagnosisStep builds them. */
@RunWith(RobolectricTestRunner::class)
class DebugScreenViewModelTest {
    private val rides = RideManagerForTests()
    private val bikes = BikeRepositoryForTests()
    private val db = Room.inMemoryDatabaseBuilder(rides.context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val cards = InfoCardRepository(db.settingsDao())
    private val mutex = FlowMutex()
    private val effects = CopyOnWriteArrayList<ViewEffect>()
    private val collectors = CoroutineScope(Dispatchers.Unconfined)
    private val viewModel: DebugScreenViewModel

    init {
        val auth = AuthTestSupport("http://localhost/")
        val facade = AuthImpl(
            lazy { auth.repository }, auth.sink, lazy { ProfileApi(auth.config, auth.prefs, auth.authDelegate) },
            lazy { auth.authDelegate }, lazy { OkHttpClient() }, lazy { auth.retrofit }, lazy { auth.retrofit },
            lazy { Interceptor { it.proceed(it.request()) } }, OnBoardingNavigator(OnboardingScreen(auth.config))
        )
        val remoteConfig = FirebaseRemoteConfigImpl(
            DataSourceHolder(CoroutineDispatchers()),
            FirebaseRemoteConfig(Executors.newSingleThreadExecutor(), "http://localhost/remoteconfig"),
        )
        viewModel = DebugScreenViewModel(
            DebugScreenInteractors(
                LogDropper(), remoteConfig, facade, rides.preferences, cards, bikes.repository, rides.rideManager, mutex
            ), CoroutineDispatchers()
        )
        collectors.launch { viewModel.effects.collect { effects += it } }
    }

    @After
    fun stop() {
        collectors.cancel()
        rides.scope.cancel()
    }

    private fun await(what: String, until: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what: ${viewModel.state.value}, $effects")
    }

    @Test
    fun aFakeBuildNumberIsStoredForTheUpgradeCheckAndReset(): Unit = runBlocking {
        viewModel.processUiAction(RecordScreenAction.SetFakeBuildNumberAction(48100))
        await("the fake build number") { viewModel.state.value.fakeBuildNumber == 48100 }
        assertEquals(48100, rides.preferences.forcedUpgradeFakeBuildNumberFlow.first())

        viewModel.processUiAction(RecordScreenAction.ActionReset)
        await("no fake build number") { viewModel.state.value.fakeBuildNumber == null }
        assertNull(rides.preferences.forcedUpgradeFakeBuildNumberFlow.first())
    }

    @Test
    fun theTaskTogglesShowWhatTheMutexHolds() {
        // The view model takes its actions' results once it collects them (its remote config shows then).
        await("the remote config") { viewModel.state.value.remoteConfig.isNotEmpty() }
        viewModel.processUiAction(RecordScreenAction.ToggleCriticalTaskAction(currentValue = false))
        await("the critical task") { viewModel.state.value.criticalTaskIsOn }
        viewModel.processUiAction(RecordScreenAction.ToggleDoNotDisturbTaskAction(currentValue = false))
        await("both tasks") { viewModel.state.value.doNotDisturbTaskIsOn }
        assertEquals(TaskState.Tasks(setOf(ConnectedTask.ConnectedTaskOne, ConnectedTask.ConnectedTaskTwo)), mutex.owner.value)

        // The switch sends the value it showed: on goes off.
        viewModel.processUiAction(RecordScreenAction.ToggleCriticalTaskAction(currentValue = true))
        await("the critical task released") { !viewModel.state.value.criticalTaskIsOn }
        assertEquals(TaskState.Tasks(setOf(ConnectedTask.ConnectedTaskTwo)), mutex.owner.value)
    }

    @Test
    fun debugLogsAreStoredAndInfoCardsAddedToAndDeletedFromTheSelectedBike(): Unit = runBlocking {
        viewModel.processUiAction(RecordScreenAction.ToggleDebugLogsAction(true))
        await("debug logs on") { viewModel.state.value.debugLogsEnabled }

        val bike = bikes.selectBike()
        viewModel.processUiAction(RecordScreenAction.AddInfoCard(CardType.DEBUG_CARD_TWO))
        await("the card's toast") { effects.contains(ViewEffect.ToastEffect("Info card added: DEBUG_CARD_TWO")) }
        assertEquals(1, cards.observeCards(bike.serialNumber).first().size)
        viewModel.processUiAction(RecordScreenAction.ActionIgnored)
        await("the cards deleted") { effects.contains(ViewEffect.ToastEffect("Deleted info cards.")) }
        assertEquals(0, cards.observeCards(bike.serialNumber).first().size)
    }
}
