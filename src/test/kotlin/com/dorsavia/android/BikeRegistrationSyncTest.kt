package com.dorsavia.android

import androidx.room.Room
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.bikes.database.BikeDatabase
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import standin.StandInServer

/** J5.8: signed in, the start's registration sync (MainInteractors' BikeRegistrationSyncCoroutine) brings a stored bike's badges from the registration service. */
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
        (URL(server.baseUrl + "bike-service/v2/bikes/SN7").openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"
            doOutput = true
            outputStream.use {
                it.write("""{"serialNumberIsValid":true,"specializedBikes":[{"id":"r7","bikeUuid":"uuid-SN7","isRegistered":true,"isRegisteredToCurrentUser":true}]}""".toByteArray())
            }
            check(responseCode == 200)
        }

        launchMainActivity()
        awaitMain("the synced registration") { runBlocking { bikes.getBikeByUuid("uuid-SN7")!!.isRegisteredToCurrentUser } }
    }
}
