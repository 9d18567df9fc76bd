package com.dorsavia.android.connectedbike

import android.companion.CompanionDeviceManager
import app.browser.CoroutineDispatchers
import com.dorsavia.android.AppCompanionManager
import com.dorsavia.android.BaseCompanionActivity
import com.dorsavia.android.RemoteConfig
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.core.logging.LogTree
import com.dorsavia.ridemanager.RideManager
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.DataStorage

/**
 * With the companion-device flag on, a connected bike that allows it is associated through the
 * CompanionDeviceManager that the activity hands to the app's companion manager. The bike's address is the
 * SDK's known bike, which the SDK gives only past its authorization gate: here it refuses, so the
 * association stops for want of the address and no association request is made.
 */
@RunWith(RobolectricTestRunner::class)
class CompanionAssociationTest {
    private val bikes = BikeRepositoryForTests()

    @After
    fun close() {
        LogTree.treeArray = arrayOf()
        bikes.close()
    }

    @Test
    fun aConnectedBikeIsAssociatedUpToTheSdksRefusalOfItsAddress() = runBlocking {
        val companion = AppCompanionManager(bikes.repository)
        val activity = Robolectric.buildActivity(BaseCompanionActivity::class.java).also { it.get().companionManager = companion }.create().get()
        val logged = CopyOnWriteArrayList<String>()
        LogTree.treeArray = arrayOf(LogTree(false) { logged += it.logMessage.message })
        val app = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RideManager::class.java, RemoteConfig::class.java)) { _, method, _ ->
            if (method.name == "observeFeature") flowOf(true) else null
        }
        val liaison = ConnectedBikeLiaison(
            app as RideManager, AutoStartMonitor(app, bikes.repository, app as RemoteConfig, bikes.context), bikes.repository,
            AutoEndTimer(app, app), CoroutineDispatchers(), bikes.context, DataStorage(), companion, app
        )
        val bike = BikeRepositoryForTests.bike("SN1").copy(isCompanionDeviceAssociationEnabled = true)

        val observing = launch { ConnectedBikeObserveCoroutine(liaison, flowOf(BikeConnectionState.Connected(bike))).observe() }
        withTimeout(10_000) { while (logged.none { it.startsWith("Companion Manager") }) delay(10) }
        observing.cancel()

        assertEquals(listOf("Companion Manager cannot associate bike, address not found"), logged.filter { it.startsWith("Companion Manager") })
        assertNull(shadowOf(activity.getSystemService(CompanionDeviceManager::class.java)).lastAssociationRequest)
    }
}
