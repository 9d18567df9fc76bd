package com.dorsavia.android.logging

import com.bugsnag.android.Bugsnag
import com.dorsavia.core.logging.LogDropper
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Crash reporting as AppImp.configureBugsnag starts it; without an API key in the manifest Bugsnag stays off and the start goes on. */
@RunWith(RobolectricTestRunner::class)
class CrashReportingHandlerTest {

    @Test
    fun withoutAnApiKeyInTheManifestCrashReportingStaysOffAndTheStartGoesOn() {
        val handler = CrashReportingHandler(RuntimeEnvironment.getApplication(), LogDropper())
        // The app calls init from onCreate and again for WorkManager's configuration.
        handler.init("prod")
        handler.init("prod")
        assertFalse(Bugsnag.isStarted())
    }
}
