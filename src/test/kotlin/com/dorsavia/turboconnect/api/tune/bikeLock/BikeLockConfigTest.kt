/*
 * Builds a BikeLockConfig over a BikeLockUseCase wired from one SdkRepositories, its dispatchers,
 * and fresh publishers that nothing feeds. The access gate is started on those same repositories
 * before the lock call. LockAction returns a result at once, while the actual answer arrives later
 * through its callback. The test therefore drives the main looper until the answer is set or ten
 * seconds pass, then compares it.
 */
package com.dorsavia.turboconnect.api.tune.bikeLock

import android.os.Looper
import com.dorsavia.turboconnect.api.tune.BikeLockError
import com.dorsavia.turboconnect.bluetooth.unusedCore
import com.dorsavia.turboconnect.model.BikeSnapshot
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.providers.DeviceInfoProvider
import com.dorsavia.turboconnect.pubsub.BikeConnectionPublisher
import com.dorsavia.turboconnect.pubsub.ConnectionStateUpdate
import com.dorsavia.turboconnect.pubsub.NotifyParameterPublisher
import com.dorsavia.turboconnect.pubsub.NotifyPublisher
import com.dorsavia.turboconnect.pubsub.ReadPublisher
import com.dorsavia.turboconnect.pubsub.StatePublisher
import com.dorsavia.turboconnect.pubsub.WritePublisher
import com.dorsavia.turboconnect.repository.ApplicationIdRepository
import com.dorsavia.turboconnect.repository.SdkRepositories
import com.dorsavia.turboconnect.repository.datasource.local.ApplicationIdLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.TokenLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.ApplicationIdRemoteDataSource
import com.dorsavia.turboconnect.koin.TurboSDKKoinContextImpl
import com.dorsavia.turboconnect.security.startSdkAccessGate
import com.dorsavia.turboconnect.usecase.tune.BikeLockUseCase
import com.dorsavia.turbowrapper.bikelock.LockAction
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The lock call from the app's lock action through the SDK's bike lock to its use case: the access
 * gate lets it pass (no downloaded policy names it), and with no bike connected the request is
 * started and answered on the main thread with BikeNotConnected, and nothing is written.
 */
@RunWith(RobolectricTestRunner::class)
class BikeLockConfigTest {
    /**
     * Stops the Koin context held by TurboSDKKoinContextImpl after each test, so a later test
     * starts without it.
     */
    @After
    fun stopSdkKoin() = TurboSDKKoinContextImpl.stopKoin()

    @Test
    fun lockingWithoutAConnectedBikeAnswersBikeNotConnected() {
        // Mode 0 is MODE_PRIVATE. These preferences back both the token and the application id
        // data sources.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sdk-lock-test", 0)
        val repositories = SdkRepositories()
        val dispatchers = repositories.dispatchers
        startSdkAccessGate(repositories)
        // The snapshot and connection publishers are new and never fed, which leaves the use case
        // without a connected bike.
        val bikeLock = BikeLockConfig(
            BikeLockUseCase(
                dispatchers, StatePublisher<Result<BikeSnapshot>>(), BikeConnectionPublisher(StatePublisher<ConnectionStateUpdate>(), dispatchers),
                DeviceInfoProvider("1.0", 1, TokenLocalDataSource(prefs), ApplicationIdRepository(ApplicationIdRemoteDataSource(unusedCore()), ApplicationIdLocalDataSource(prefs))),
                repositories.bikeLock, repositories.knownBikes, ReadPublisher(dispatchers, Json), WritePublisher(dispatchers, Json),
                NotifyPublisher(NotifyParameterPublisher { null }, dispatchers),
            ),
            dispatchers,
        )
        // Set by the callback and read by the polling loop below.
        var answer: Result<Unit>? = null

        val started = LockAction(bikeLock) { answer = it }

        // Any result that is not a Failure is accepted, since the started value carries nothing
        // else the test needs.
        assertTrue(started !is Failure)
        // Ten seconds of wall-clock time bound the wait, so a lost callback ends at the assertion
        // with a null answer instead of hanging.
        val deadline = System.currentTimeMillis() + 10_000
        while (answer == null && System.currentTimeMillis() < deadline) {
            // Robolectric's main looper runs posted tasks only when idled, so the callback runs
            // inside this loop. The short sleep lets work on other dispatchers progress between
            // idles.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(Failure(BikeLockError.BikeNotConnected), answer)
    }
}
