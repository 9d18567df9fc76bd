/*
 * Runs one registration request for a bike against the repository's API and reports progress into
 * a flow collector. The bike's id and the given date form the request body. The response value is
 * discarded, so only whether the call threw decides between Failure and Success2, and each outcome
 * is logged with the serial number.
 */
package com.dorsavia.bikes.database

import app.browser.Result2
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import com.dorsavia.networking.registration.model.BikeRegistrationBody
import kotlinx.coroutines.flow.FlowCollector

class BrsBikeRegisterBikeLambda(
    private val repository: BrsBikeDataRepository,
    private val bike: Bike,
    private val date: String
) {
    /**
     * Emits Loading first, then exactly one of Failure or Success2.
     */
    suspend operator fun invoke(flowCollector: FlowCollector<Result2>) {
        flowCollector.emit(Result2.Loading)

        // runCatching turns any thrown error, including cancellation, into a Failure emission
        // instead of rethrowing.
        runCatching {
            repository.api.registerBike(
                BikeRegistrationBody(
                    bike.id,
                    date
                )
            )
        }.onFailure {
            flowCollector.log(
                "Could not register bike with serial number:",
                mapOf("serialNumber" to bike.serialNumber),
                severity = LogSeverity.ERROR,
                throwable = it
            )
            // The caught error travels inside the Failure, so collectors can inspect the cause.
            flowCollector.emit(Result2.Failure(it))
        }.onSuccess {
            flowCollector.log(
                "Successfully registered bike with serial number:",
                mapOf("serialNumber" to bike.serialNumber)
            )
            flowCollector.emit(Result2.Success2)
        }
    }
}
