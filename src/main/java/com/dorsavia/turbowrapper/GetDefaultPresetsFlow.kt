/*
 * Turns the bike's factory presets into app Preset lists delivered as a flow. The callback
 * registered with turboConnect converts every factory preset and sends the whole list once if each
 * one converts. It closes the flow on a request failure or on any preset that cannot be converted.
 * The registration handle goes into a disposer created for this collection, which is disposed when
 * the flow closes or its collector cancels.
 */
package com.dorsavia.turbowrapper

import app.bike.Preset
import app.bike.TunePresetMode
import app.bike.TuneParameter2
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import com.dorsavia.turboconnect.api.tune.PresetMode
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.tune.FactoryTunePreset
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import com.dorsavia.turbowrapper.util.toDriveMode
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal fun TurboDisposerHolder.getDefaultPresets(): Flow<List<Preset>> = callbackFlow {
    val disposer = disposer.create()
    disposer.plus(turboConnect.getFactoryPresets { result ->
        when (result) {
            is Success -> {
                val factoryPresets = result.data
                val presets = factoryPresets.map { factoryPreset ->
                    log(
                        "Received factory presets",
                        mapOf("factory presets" to result.data.toString()),
                        LogSeverity.DEBUG,
                        "TurboWrapper",
                    )
                    // A single unconvertible preset closes the flow without sending any list
                    factoryPreset
                        .convertFactoryPresetToDefaultPresetOrNull()
                        ?: run {
                            log(
                                "Failed to convert factory preset to default preset",
                                mapOf("factory preset" to factoryPreset.toString()),
                                LogSeverity.ERROR,
                                "TurboWrapper",
                            )
                            close()
                            // Returns from the getFactoryPresets callback, so the partial list is
                            // never sent.
                            return@getFactoryPresets
                        }
                }
                // trySend does not suspend; after a successful send the flow is not closed here,
                // so it stays open until the collector cancels or a later callback closes it.
                trySend(presets)
            }

            is Failure -> {
                log(
                    "Failed to get factory presets",
                    severity = LogSeverity.ERROR,
                    tag = "TurboWrapper",
                    throwable = result.exception,
                )
                // close() without a cause ends collection normally, so collectors see the flow
                // complete rather than an exception.
                close()
            }
        }
    })
    // Keeps the callbackFlow running until close or cancellation, then releases the registration.
    awaitClose { disposer.dispose() }
}

private fun FactoryTunePreset.convertFactoryPresetToDefaultPresetOrNull(): Preset? {
    // All modes are converted before checking, so with three modes where one lacks a parameter,
    // the whole preset becomes null.
    val modes = modes.map { mode -> mode.convertPresetModeOrNull() }
    return if (modes.any { it == null }) {
        null
    } else {
        Preset(
            id = this.id,
            modes = modes.map { it!! },
            name = this.name,
        )
    }
}

private fun PresetMode.convertPresetModeOrNull(): TunePresetMode? {
    // A mode converts only if it has both an ASSIST_SUPPORT and an ASSIST_PEAK_POWER parameter; if
    // a type appears more than once, only the first one is used.
    val supportParameter =
        this.presetParameters.firstOrNull { it.meta.parameterType == MetaParameterType.ASSIST_SUPPORT }
    val powerParameter =
        this.presetParameters.firstOrNull { it.meta.parameterType == MetaParameterType.ASSIST_PEAK_POWER }
    return if (supportParameter == null || powerParameter == null) {
        null
    } else {
        TunePresetMode(
            supportParam = TuneParameter2(
                description = supportParameter.description,
                displayName = supportParameter.displayName,
                range = supportParameter.range,
                step = supportParameter.step,
                value = supportParameter.value,
            ),
            powerParam = TuneParameter2(
                description = powerParameter.description,
                displayName = powerParameter.displayName,
                range = powerParameter.range,
                step = powerParameter.step,
                value = powerParameter.value,
            ),
            displayName = this.displayName,
            travelMode = this.travelMode.toDriveMode(),
        )
    }
}
