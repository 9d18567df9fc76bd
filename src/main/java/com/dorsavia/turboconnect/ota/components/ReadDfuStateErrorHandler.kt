/*
 * Logs the given throwable, then returns the notifier's subscription result for DfuState.
 */
package com.dorsavia.turboconnect.ota.components

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Parameters

internal suspend fun OtaPart.readDfuStateErrorHandler(throwable: Throwable) =
    throwable.apply(Log::e).let {
        notifier.subscribe(Parameters.System.DfuState)
    }
