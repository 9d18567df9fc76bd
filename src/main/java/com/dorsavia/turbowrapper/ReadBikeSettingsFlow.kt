/*
 * Exposes a bike settings read for one settings type as a flow of strings, sending each successful
 * result's data. Failures, whether reported through the callback or returned by the call itself,
 * are only logged and leave the flow open.
 */
package com.dorsavia.turbowrapper

import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import com.dorsavia.turboconnect.api.bikesettings.BikeSettingsType
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turbowrapper.util.dispose
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal fun TurboConnector.readBikeSettings(bikeSettingsType: BikeSettingsType): Flow<String> =
    callbackFlow {
        val readBikeSettingsResult = turboConnect.readBikeSettings(bikeSettingsType) { result ->
            when (result) {
                is Failure -> {
                    log(
                        "Error reading bike settings",
                        severity = LogSeverity.ERROR,
                        tag = "TurboWrapper",
                        throwable = result.exception,
                    )
                }

                is Success -> {
                    trySend(result.data)
                }
            }
        }
        // The returned value both reports an immediate failure and is the handle disposed when the
        // flow closes.
        if (readBikeSettingsResult is Failure) {
            log(
                "Error reading bike settings",
                severity = LogSeverity.ERROR,
                tag = "TurboWrapper",
                throwable = readBikeSettingsResult.exception,
            )
        }
        // Runs when the collector cancels, since nothing here closes the flow itself.
        awaitClose {
            readBikeSettingsResult.dispose()
        }
    }
