package com.dorsavia.android

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.room.Room
import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import app.navigation.NavigationEvent
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.AddBikeViewModel
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeScanAction
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsAction
import com.dorsavia.bikes.database.Bike
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageActionProcessor
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipAction
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipInteractors
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.bikes.database.BikeDatabase
import com.dorsavia.bikes.database.BikeRepository
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.bike.SourceBike
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import standin.StandInServer

/** Signed in, the start's registration sync (MainInteractors' BikeRegistrationSyncCoroutine) brings a stored bike's badges from the registration service. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BikeRegistrationSyncTest {
    private val server = StandInServer()

    @After
    fun stop() = stopApp(server)

    @Test
    fun theStartSyncsTheStoredBikesRegistration() {
        val app = startApp(server)
        signIn("rider@example.com", "Pedal2024")
        val bikes = Room.databaseBuilder(app, BikeDatabase::class.java, "specialized-bike-database").build().getBikeDao()
        runBlocking { bikes.insertBike(BikeRepositoryForTests.bike("SN7").copy(isRegistered = false, isRegisteredToCurrentUser = false)) }
        put("bike-service/v2/bikes/SN7", """{"serialNumberIsValid":true,"specializedBikes":[{"id":"r7","bikeUuid":"uuid-SN7","isRegistered":true,"isRegisteredToCurrentUser":true}]}""")

        launchMainActivity()
        awaitMain("the synced registration") { runBlocking { bikes.getBikeByUuid("uuid-SN7")!!.isRegisteredToCurrentUser } }
    }

    /** A fetch of the bike list keeps the bikes of the user context and deletes a stored one that it no longer lists (the repository's `cleanUpExistingBikes`). */
    @Test
    fun aStoredBikeTheUserContextNoLongerListsIsDeleted() = runBlocking {
        val bikes = startOnline()
        listOf("SN1", "SN2").forEach { bikes.bikeDao.insertBike(BikeRepositoryForTests.bike(it)) }
        put("turbo-configuration-service/user-context", """{"bikeList":[{"serialNumber":"SN1","uuid":"uuid-SN1","id":"id-SN1","isEBike":true}]}""")

        bikes.fetchBikes().first()
        assertEquals(listOf("SN1"), bikes.getCachedBikes().map { it.serialNumber })
    }

    /** Registering (also the enable-system-lock sheet's register step) and unregistering: a registration keeps the stored bike and marks it registered; an unregistration clears its flags. */
    @Test
    fun registeringKeepsTheBikeAndUnregisteringClearsItsFlags() = runBlocking {
        val bikes = startOnline()
        val bike = BikeRepositoryForTests.bike("SN3").copy(isRegistered = false, isRegisteredToCurrentUser = false)
        bikes.bikeDao.insertBike(bike)
        val ownership = BikeOwnershipInteractors(bikes, DeviceInfoRepository(RuntimeEnvironment.getApplication()), CoroutineDispatchers())

        ownership.processAction(BikeOwnershipAction.Register(bike)).toList()
        assertEquals(true to true, bikes.bikeDao.getBikeByUuid(bike.uuid)!!.run { isRegistered to isRegisteredToCurrentUser })
        put("bike-service/v2/registrations", """{"allBikes":[{"id":"r3","bikeUuid":"uuid-SN3"}]}""")
        put("bike-service/v2/registrations/r3", "{}")
        ownership.processAction(BikeOwnershipAction.UnregisterConfirmed(bike)).toList()
        assertEquals(false to false, bikes.bikeDao.getBikeByUuid(bike.uuid)!!.run { isRegistered to isRegisteredToCurrentUser })
    }

    /** The add-bike sheet's analog tile stores a bike that is not an e-bike and adds it to the user context, so the garage's next sync keeps it. */
    @Test
    fun theAnalogTileAddsABikeTheGarageKeeps() = runBlocking {
        val bikes = startOnline()
        put("turbo-configuration-service/user-context", """{"bikeList":[]}""")
        AddBikeViewModel(NavigationManager(), CoroutineDispatchers(), BikePageActionProcessor(bikes)).run {
            repeat(200) { if (directFlow.subscriptionCount.value == 0) Thread.sleep(20) }
            processUiAction(BikePageAction.AddAnalogBike)
        }
        awaitMain("the analog bike in the user context") { get("turbo-configuration-service/user-context").contains("\"isEBike\":false") }

        bikes.fetchBikes().first()
        assertEquals(listOf(false), bikes.getCachedBikes().map { it.isEBike })
    }

    /**
     * Analog bikes, stored by the garage's sync with no behaviours, are removed from My bikes (its remove dialog) and
     * from Bike settings with no bike SDK command: each leaves the bike database and the user context, the dialog closes and
     * Bike settings closes.
     */
    @Test
    fun analogBikesAreRemovedFromMyBikesAndBikeSettings() = runBlocking {
        val bikes = startOnline()
        put("turbo-configuration-service/user-context", """{"bikeList":[{"serialNumber":"A1","uuid":"uuid-A1","id":"id-A1","isEBike":false},{"serialNumber":"A2","uuid":"uuid-A2","id":"id-A2","isEBike":false}]}""")
        bikes.fetchBikes().first()
        val (first, second) = bikes.getCachedBikes()
        val component = (RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent
        val navigation = mutableListOf<NavigationEvent>()
        CoroutineScope(Dispatchers.Unconfined).launch { component.navigationManager.get().eventFlow.collect { navigation += it } }
        val models = DiagnosisStep(component, ActivityRetainedComponentImpl(component))

        val myBikes = models.myBikesScreenProvider.get()
        myBikes.processUiAction(BikeScanAction.DeleteBikeClicked(first))
        awaitMain("the remove dialog") { myBikes.state.value.dialogState != null }
        myBikes.processUiAction(BikeScanAction.DeleteBikeConfirmed(first))
        awaitMain("the dialog closed", { myBikes.state.value }) { myBikes.state.value.dialogState == null }
        // Each removal reads the user context and writes it back without the bike: the second waits for the first's write.
        awaitMain("the user context without the first") { !get("turbo-configuration-service/user-context").contains(first.uuid) }
        models.bikeSettingsProvider.get().processUiAction(BikeSettingsAction.DeleteBikeConfirmed(second))
        awaitMain("Bike settings closed", { navigation }) { NavigationEvent.NavigateBack in navigation }

        assertEquals(listOf<Bike>(), bikes.getCachedBikes())
        awaitMain("the user context without either") { get("turbo-configuration-service/user-context").contains("\"bikeList\":[]") }
    }

    /** A connected bike that the garage does not hold yet is checked with the registration service, stored and selected. */
    @Test
    fun aConnectedBikeNewToTheGarageIsStoredAndSelected() = runBlocking {
        val bikes = startOnline()
        put("bike-service/v2/bikes/SN9", """{"serialNumberIsValid":true,"specializedBikes":[{"id":"r9","bikeUuid":"uuid-SN9","serialNumber":"SN9","isEBike":true}]}""")

        assertTrue(bikes.turboWrapper.validationRequest(SourceBike(hashSetOf(), "SN9")))
        assertEquals(true, bikes.bikeDao.getBikeByUuid("uuid-SN9")?.isSelected)
    }

    private fun startOnline(): BikeRepository {
        val app = startApp(server)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        return (app.generatedComponent() as AppComponent).bikeRepositoryProvider.get()
    }

    private fun get(path: String) = URL(server.baseUrl + path).readText()

    private fun put(path: String, json: String) = (URL(server.baseUrl + path).openConnection() as HttpURLConnection).run {
        requestMethod = "PUT"
        doOutput = true
        outputStream.use { it.write(json.toByteArray()) }
        check(responseCode == 200)
    }
}
