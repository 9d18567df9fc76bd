/*
 * Handles an initialization error by logging it and publishing false to the Smart Mode publisher.
 * It then publishes the failure to the activation result publisher and returns that same failure.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Failure

internal class InitializeFailureHandler(private val impl: SmartModeImpl) {
    suspend fun run(e: Throwable): Failure {
        Log.e("Failed to initialize Smart Mode: $e")
        impl.smartModePublisher.publish(false)
        impl.activationResultPublisher.publish(Failure(e))
        return Failure(e)
    }
}
