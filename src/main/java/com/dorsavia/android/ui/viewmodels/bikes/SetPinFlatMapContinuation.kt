/*
 * Converts pin save results into EditPinResult values emitted on the calling collector.
 */
package com.dorsavia.android.ui.viewmodels.bikes

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import app.browser.Result2 as Result

class SetPinFlatMapContinuation() {

    // Maps each pin save result to the matching EditPinResult and forwards it.
    suspend operator fun FlowCollector<EditPinResult>.invoke(value: Result) {
        // Each branch yields exactly one value, so emitAll forwards a single EditPinResult per
        // result. A Failure's localized message may be null.
        val post = when (value) {
            Result.Loading -> flowOf<EditPinResult>(EditPinResult.PinSaveSucceeded)
            Result.Success2 -> flowOf(EditPinResult.PinSaved)
            is Result.Failure -> flowOf(EditPinResult.PinSaveFailed(value.throwable.localizedMessage))
        }
        emitAll(post)
    }
}
