/*
 * Leaves smart mode by resetting to the initial tune, then restoring lastTravelMode on the motor
 * and publishing the outcome through the activation result publisher.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.catch
import com.dorsavia.turboconnect.model.otherwise
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.model.thenSuspend

internal class SmartModeResetCoroutine(private val impl: SmartModeImpl) {
    suspend operator fun invoke() {
        impl.resetToInitialState(impl.tuneConfig).thenSuspend {
            // If smart mode already equals the last travel mode, no parameter write is needed and
            // success is published directly.
            val result = if (impl.smartMode == impl.lastTravelMode.get()) {
                Log.i("Smart mode using initial mode")
                impl.activationResultPublisher.publish(Success())
                Success()
            } else {
                // Otherwise the last mode's value is written to the motor's active travel mode; a
                // null last mode yields a Failure without publishing anything here.
                impl.lastTravelMode.get()?.let { lastMode ->
                    impl.parameterWriter.write(
                        Parameters.Motor.ActiveTravelMode, lastMode.value
                    ).then {
                        impl.activationResultPublisher.publish(Success())
                        Success()
                    }.catch { exception ->
                        impl.activationResultPublisher.publish(Failure(IllegalStateException("Failed to revert to initial travel mode")))
                        Failure(exception)
                    }
                } ?: Failure(IllegalStateException("Initial travel mode is null!!"))
            }
            result
        }.otherwise { throwable ->
            impl.activationResultPublisher.publish(Failure(throwable))
            Log.e("Something went wrong on Smart mode exit: ${throwable.localizedMessage}!", throwable)
        }
    }
}
