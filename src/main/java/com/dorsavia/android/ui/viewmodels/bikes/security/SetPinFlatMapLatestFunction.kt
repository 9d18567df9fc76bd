/*
 * Maps each Result from setting the PIN to a single CreatePinResult in the given collector:
 * Loading becomes InProgress, Success2 becomes Completed, and Failure becomes
 * EnableSystemLockFailure.
 */
package com.dorsavia.android.ui.viewmodels.bikes.security

import app.browser.Result2 as Result
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class SetPinFlatMapLatestFunction() {
    /**
     * On failure, the throwable's localizedMessage becomes the message, and it may be null.
     */
    suspend operator fun invoke(
        downstream: FlowCollector<CreatePinResult>,
        value: Result
    ) = when (value) {
        // Each branch wraps one value in flowOf, so emitAll emits exactly one item per call.
        Result.Loading -> downstream.emitAll(flowOf(CreatePinResult.InProgress))
        Result.Success2 -> downstream.emitAll(flowOf(CreatePinResult.Completed))
        is Result.Failure -> downstream.emitAll(
            flowOf(
                CreatePinResult.EnableSystemLockFailure(
                    value.throwable.localizedMessage
                )
            )
        )
    }
}
