package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Failure
import kotlinx.coroutines.delay

internal class TravelModeChangeCoroutine(private val impl: SmartModeImpl) {

    suspend operator fun invoke() {
        impl.pause()
        // Stay paused for ten seconds after a travel mode change before resuming
        delay(10000L)
        // Resume failures are only logged; the caller is never told, and smart mode stays paused.
        impl.resume { result ->
            if (result is Failure) {
                Log.w("${result.localizedMessage}")
            }
        }
    }
}
