/*
 * Adapts the turbo-connect SmartMode API to an app-facing controller in which every operation is a
 * cold channelFlow that emits Result2 states or plain values. Four mutable fields hold the shared
 * state: the distance configuration, the duration configuration, the type the user selected, and
 * the type currently activated. activate and calculateSupportLevel choose a configuration by
 * selectedType. activate also records activeType, passes the configuration to the SmartMode
 * obtained through the tune helper, and then waits on observeStatus for ACTIVE before it reports
 * success. toControlSettings converts either library configuration into the matching BikeModels
 * form, and each remaining operation runs a helper with this instance inside its own channelFlow.
 */
package com.dorsavia.turbowrapper.smartmode

import app.bike.ActivityState
import app.bike.ProgressType
import app.bike.ProgressType.DISTANCE
import app.bike.ProgressType.DURATION
import app.bike.SmartControlBatteryParameter
import app.bike.BikeModels
import app.bike.BikeModels.SmartControlDistanceConfiguration
import app.bike.BikeModels.SmartControlDurationConfiguration
import app.bike.SmartControlDistanceParameter
import app.bike.SmartControlDurationParameter
import app.bike.SmartControlElevationParameter
import app.browser.Result2
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.Logger
import com.dorsavia.turboconnect.api.smartmode.SmartMode
import com.dorsavia.turboconnect.api.smartmode.SmartModeConfiguration
import com.dorsavia.turboconnect.api.smartmode.distance.SmartModeConfigurationByDistance
import com.dorsavia.turboconnect.api.smartmode.duration.SmartModeConfigurationByDuration
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turbowrapper.TurboTuneHelper
import com.dorsavia.turbowrapper.util.dispose
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class TurboSmartControlImpl(
    private val tuneProvider: TurboTuneHelper
) : TurboSmartControl {
    /**
     * Used by activate and calculateSupportLevel when selectedType is DISTANCE. If it is null at
     * that point, activate emits a Failure and calculateSupportLevel yields -1.
     */
    internal var distanceConfiguration = null as SmartModeConfiguration?
    internal var durationConfiguration = null as SmartModeConfiguration?
    internal var selectedType: ProgressType = ProgressType.DISTANCE
    /**
     * Set to the chosen type when activate starts. It is reset to null on every failed activation
     * path and after a successful deactivate.
     */
    internal var activeType = null as ProgressType?

    internal fun findSmartMode(tag: String): SmartMode? {
        // The result is null both when the tune configuration is missing and when it has no
        // smartMode. In either case an error naming the operation in tag is logged, and callers
        // turn the null into their own Failure.
        return tuneProvider.getTuneConfiguration()?.smartMode ?: run {
            Logger.log(
                source = this,
                tag = "TurboWrapper",
                severity = LogSeverity.ERROR,
                message = "Cannot perform $tag." + "SmartMode not found!"
            )
            null
        }
    }

    internal fun toControlSettings(
        smartConfiguration: SmartModeConfiguration?
    ): BikeModels? {
        // Only the two concrete configuration types are converted. A null argument or any other
        // subtype falls to else and gives null.
        return when (smartConfiguration) {
            is SmartModeConfigurationByDistance -> {
                val distanceParameter = smartConfiguration.distance
                val smartControlDistanceTarget = distanceParameter.run {
                    val initialValue = value
                    // A remaining value of 0 is treated as "not started", so the full target is
                    // used instead. For example, value 5000 with remaining 0 gives
                    // remainingDistance 5000, while remaining 1200 keeps 1200.
                    val remainingValue = if (remainingValue == 0L) value else remainingValue
                    SmartControlDistanceParameter(
                        distance = initialValue,
                        remainingDistance = remainingValue,
                        range = LongRange(minValue, maxValue),
                        step = stepSize
                    ).apply {
                        if(distanceParameter.remainingValue == distanceParameter.value) {
                            distanceParameter.value = initialValue
                        }
                    }
                }
                // Battery target, range and step are copied across unchanged from the library
                // parameter.
                val smartControlBatteryTarget = smartConfiguration.expectedRemainingBatteryAtEndOfRide.run {
                    SmartControlBatteryParameter(
                        remainingBattery = value,
                        batteryRange = range,
                        step = step
                    )
                }
                // Elevation is not read from the configuration. It is always built as 50 with 50
                // remaining, range 50..1000 and step 50.
                val smartControlElevationTarget = SmartControlElevationParameter(
                    value = 50,
                    remainingElevation = 50,
                    range = 50..1000,
                    step = 50,
                )
                SmartControlDistanceConfiguration(smartControlDistanceTarget, smartControlBatteryTarget, smartControlElevationTarget)
            }

            is SmartModeConfigurationByDuration -> {
                val durationParameter = smartConfiguration.duration
                val smartControlDurationTarget = durationParameter.run {
                    val initialValue = value
                    // Same rule as for distance, applied to the Int duration: a remaining value of
                    // 0 falls back to the full duration.
                    val remainingValue = if (durationParameter.remainingValue == 0) value else durationParameter.remainingValue
                    SmartControlDurationParameter(
                        duration = initialValue,
                        remainingDuration = remainingValue,
                        range = minValue..maxValue,
                        step = stepSize
                    ).apply {
                        if(durationParameter.remainingValue == durationParameter.value){
                            durationParameter.value = initialValue
                        }
                    }
                }
                val smartControlBatteryTarget = smartConfiguration.expectedRemainingBatteryAtEndOfRide.run {
                    SmartControlBatteryParameter(
                        remainingBattery = value,
                        batteryRange = range,
                        step = step
                    )
                }
                // Same fixed elevation values as in the distance branch.
                val smartControlElevationTarget = SmartControlElevationParameter(
                    value = 50,
                    remainingElevation = 50,
                    range = 50..1000,
                    step = 50,
                )
                SmartControlDurationConfiguration(smartControlDurationTarget, smartControlBatteryTarget, smartControlElevationTarget)
            }

            else -> null
        }
    }

    /**
     * Like the other one-line wrappers below, this does nothing until collected, and it reruns its
     * helper on each collection with this instance as the argument.
     */
    override fun setConfiguration(configuration: BikeModels): Flow<Result2> =
        channelFlow { refresh(configuration, this@TurboSmartControlImpl) }

    override fun getConfiguration(): Flow<BikeModels?> =
        channelFlow { currentConfiguration(this@TurboSmartControlImpl) }

    override fun observeStatus(): Flow<ActivityState> =
        channelFlow { subscribeForSmartControlStatus(this@TurboSmartControlImpl) }

    override fun observeBatteryRange(): Flow<IntRange> =
        channelFlow { subscribeForBatteryRange(this@TurboSmartControlImpl) }

    override fun calculateSupportLevel(): Flow<Int> {
        return channelFlow {
            // The when has no else, so DISTANCE and DURATION are the only cases. Whichever
            // configuration matches selectedType supplies the level.
            val result = when (selectedType) {
                DISTANCE -> distanceConfiguration?.calculateSupportLevel()
                DURATION -> durationConfiguration?.calculateSupportLevel()
            } ?: -1
            trySend(result)
            close()
            // The channel was closed just above, so awaitClose returns at once and the flow
            // completes after its single value.
            awaitClose()
        }
    }

    override fun deactivate(): Flow<Result2> {
        return channelFlow {
            // Loading is always emitted first, so collectors see progress before the outcome.
            trySend(Result2.Loading)

            // A missing SmartMode is folded into a Failure so that the when below handles both
            // cases on one path.
            val result: Result<Unit?> = findSmartMode("deactivate")?.deactivate()
                ?: Failure(IllegalStateException("Smart mode not found!"))

            when (result) {
                is Success<Unit?> -> {
                    // After a successful deactivate no type counts as active any more.
                    activeType = null
                    trySend(Result2.Success2)
                }

                is Failure -> {
                    Logger.log(
                        source = this,
                        tag = "TurboWrapper",
                        severity = LogSeverity.ERROR,
                        message = "Failed to deactivate smart control",
                        throwable = result.exception
                    )
                    trySend(Result2.Failure(result.exception))
                }
            }

            // Nothing here closes the channel, so this flow keeps running after its result until
            // the collector cancels it.
            awaitClose()
        }
    }

    /**
     * Battery and type-value updates are passed to their helpers unchanged, with value as given.
     */
    override fun setBatteryValue(value: Int): Flow<Result2> =
        channelFlow { updateBatteryValue(this@TurboSmartControlImpl, value) }

    override fun setTypeValue(value: Int): Flow<Result2> =
        channelFlow { updateConfigTypeValue(this@TurboSmartControlImpl, value) }

    /**
     * Set the selected type to distance or duration based mode
     */
    override fun setSmartModeType(type: ProgressType): Flow<Result2> =
        channelFlow { setSmartControlType(this@TurboSmartControlImpl, type) }

    /**
     * Pause and resume each run their helper in a fresh channelFlow per collection.
     */
    override fun pause(): Flow<Result2> =
        channelFlow { pauseSmartControl(this@TurboSmartControlImpl) }

    override fun resume(): Flow<Result2> =
        channelFlow { resumeSmartControl(this@TurboSmartControlImpl) }

    override fun activate(): Flow<Result2> =
        channelFlow {
            trySend(Result2.Loading)

            // activeType is set before the SmartMode call is attempted. Each failure path below
            // clears it again.
            val configuration = when (selectedType) {
                DISTANCE -> {
                    activeType = DISTANCE
                    distanceConfiguration
                }

                DURATION -> {
                    activeType = DURATION
                    // When no duration configuration is held, the null check below reports the failure.
                    val durationMode = (durationConfiguration as SmartModeConfigurationByDuration?)
                    // Start with the full duration remaining
                    durationMode?.let { it.duration.remainingValue = it.duration.value }
                    durationConfiguration
                }
            }

            // Declared outside the branches so that awaitClose can reach the activation result,
            // and stays null when no configuration was found.
            var resultSC: Result<Disposable>? = null

            // Without a configuration the flow emits one Failure and closes, and the SmartMode is
            // never called.
            if (configuration == null) {
                activeType = null
                trySend(Result2.Failure(IllegalStateException("SmartModeConfiguration is null")))
                close()
            } else {
                // The status callback passed to activate is a no-op, because status is tracked
                // through observeStatus instead.
                resultSC = findSmartMode("activate")?.activate(configuration) {
                    // no-op
                } ?: Failure(IllegalStateException("Smart mode not found!"))

                when (resultSC) {
                    is Success<Disposable> -> {
                        // collect suspends this producer for as long as the status flow runs.
                        // Success2 is sent for every ACTIVE state, not only the first, and
                        // awaitClose is reached only after collection ends.
                        observeStatus().collect(
                            collector = ActiveStatusFilter {
                                trySend(Result2.Success2)
                            }
                        )
                    }

                    is Failure -> {
                        Logger.log(
                            source = this,
                            tag = "TurboWrapper",
                            severity = LogSeverity.ERROR,
                            message = "Failed to activate smart mode",
                            throwable = resultSC.exception
                        )
                        // Undoes the activeType set above, so a failed activation leaves no type
                        // marked active.
                        activeType = null
                        trySend(Result2.Failure(resultSC.exception))
                        close()
                    }
                }
            }

            // The block runs when the channel closes or the collector cancels. It passes resultSC
            // to the imported dispose extension, and resultSC is still null if no configuration
            // was found.
            awaitClose {
                resultSC?.dispose()
            }
        }

    /**
     * Delegates to the helper of the same name, passing this instance so it is not a recursive
     * call to this override.
     */
    override fun isCurrentTypeActive(): Flow<Boolean> =
        channelFlow { isCurrentTypeActive(this@TurboSmartControlImpl) }
}
