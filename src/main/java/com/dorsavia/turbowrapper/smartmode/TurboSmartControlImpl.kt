package com.dorsavia.turbowrapper.smartmode

import app.bike.ActivityState
import app.bike.ProgressType
import app.bike.ProgressType.DISTANCE
import app.bike.ProgressType.DURATION
import app.bike.SmartControlBatteryParameter
import bike.SmartControlConfiguration
import bike.SmartControlConfiguration.SmartControlDistanceConfiguration
import bike.SmartControlConfiguration.SmartControlDurationConfiguration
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
     * Cached configurations per mode; selectedType chooses which one activate and
     * calculateSupportLevel use, while activeType is set only during activation.
     */
    private var distanceConfiguration = null as SmartModeConfiguration?
    private var durationConfiguration = null as SmartModeConfiguration?
    private var selectedType: ProgressType = ProgressType.DISTANCE
    private var activeType = null as ProgressType?

    private fun findSmartMode(operation: String): SmartMode? {
        // Returns null and logs an error when no tune configuration or smart mode is present;
        // callers turn that null into a Failure.
        return tuneProvider.getTuneConfiguration()?.smartMode ?: run {
            Logger.log(
                source = this,
                tag = "TurboWrapper",
                severity = LogSeverity.ERROR,
                message = "Cannot perform $operation." + "SmartMode not found!"
            )
            null
        }
    }

    private fun toControlSettings(
        smartConfiguration: SmartModeConfiguration?
    ): SmartControlConfiguration? {
        return when (smartConfiguration) {
            is SmartModeConfigurationByDistance -> {
                val distanceParameter = smartConfiguration.distance
                val smartControlDistanceTarget = distanceParameter.run {
                    val initialValue = value
                    // A remainingValue of 0 is treated as unset, so the full distance is reported
                    // as remaining.
                    val remainingValue = if (remainingValue == 0L) value else remainingValue
                    SmartControlDistanceParameter(
                        value = initialValue,
                        remainingValue = remainingValue,
                        range = LongRange(minValue, maxValue),
                        step = stepSize
                    ).apply {
                        // Writes back value only when remaining equals value; initialValue was
                        // read from value, so the field ends unchanged.
                        if(distanceParameter.remainingValue == distanceParameter.value) {
                            distanceParameter.value = initialValue
                        }
                    }
                }
                val smartControlBatteryTarget = smartConfiguration.expectedRemainingBatteryAtEndOfRide.run {
                    SmartControlBatteryParameter(
                        value = value,
                        range = range,
                        step = step
                    )
                }
                // The elevation target is fixed at 50 within 50..1000 in steps of 50, not read
                // from the tune configuration.
                val smartControlElevationTarget = SmartControlElevationParameter(
                    value = 50,
                    remainingValue = 50,
                    range = 50..1000,
                    step = 50,
                )
                SmartControlDistanceConfiguration(smartControlDistanceTarget, smartControlBatteryTarget, smartControlElevationTarget)
            }

            is SmartModeConfigurationByDuration -> {
                val durationParameter = smartConfiguration.duration
                val smartControlDurationTarget = durationParameter.run {
                    val initialValue = value
                    // Same rule as for distance: a remainingValue of 0 means the full duration is
                    // still remaining.
                    val remainingValue = if (durationParameter.remainingValue == 0) value else durationParameter.remainingValue
                    SmartControlDurationParameter(
                        value = initialValue,
                        remainingValue = remainingValue,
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
                        value = value,
                        range = range,
                        step = step
                    )
                }
                val smartControlElevationTarget = SmartControlElevationParameter(
                    value = 50,
                    remainingValue = 50,
                    range = 50..1000,
                    step = 50,
                )
                SmartControlDurationConfiguration(smartControlDurationTarget, smartControlBatteryTarget, smartControlElevationTarget)
            }

            else -> null
        }
    }

    override fun setConfiguration(configuration: SmartControlConfiguration): Flow<Result<Boolean>> =
        channelFlow(RefreshFlow(configuration, this))

    override fun getConfiguration(): Flow<SmartControlConfiguration?> =
        channelFlow(PauseSmartControlFlow(this))

    override fun observeStatus(): Flow<ActivityState> =
        channelFlow(ResumeSmartControlFlow(this))

    override fun observeMode(): Flow<Int> =
        channelFlow(SubscribeBatteryRangeFlow(this))

    override fun calculateSupportLevel(): Flow<Int> {
        return channelFlow {
            val result = when (selectedType) {
                DISTANCE -> distanceConfiguration?.calculateSupportLevel()
                DURATION -> durationConfiguration?.calculateSupportLevel()
            } ?: -1
            trySend(result)
            close()
            awaitClose()
        }
    }

    override fun deactivate(): Flow<Result2<Nothing?>> {
        return channelFlow {
            // Loading is sent first so subscribers see progress before the deactivate result.
            trySend(Result2.Loading)

            val result: Result<Unit?> = findSmartMode("deactivate")?.deactivate()
                ?: Failure<Unit?>(IllegalStateException("Smart mode not found!"))

            when (result) {
                is Success<Unit?> -> {
                    // activeType is cleared only on success, so a failed deactivation keeps the
                    // current mode marked active.
                    activeType = null
                    trySend(Result2.Success2)
                }

                is Failure<Unit?> -> {
                    Logger.log(
                        source = this,
                        tag = "TurboWrapper",
                        severity = LogSeverity.ERROR,
                        message = "Failed to deactivate smart control",
                        throwable = result.exception
                    )
                    trySend(Result2.Failure2(result.exception))
                }
            }

            // The flow stays open after sending its result until the collector cancels.
            awaitClose()
        }
    }

    override fun setDistance(distance: Int): Flow<Result2<Nothing?>> =
        channelFlow(UpdateBatteryValueFlow(this, distance))

    override fun setDuration(duration: Int): Flow<Result2<Nothing?>> =
        channelFlow(UpdateConfigTypeValueFlow(this, duration))

    /**
     * Set the selected type to distance or duration based mode
     */
    override fun setSmartModeType(type: ProgressType): Flow<Result2<Nothing?>> =
        channelFlow(SetSmartControlTypeFlow(this, type))

    override fun observeRemainingBattery(): Flow<SmartControlConfiguration?> =
        channelFlow(CurrentConfigurationFlow(this))

    override fun activate(): Flow<Result2<Nothing?>> =
        channelFlow {
            trySend(Result2.Loading)

            // Marks activeType before the call so that a failed activation resets it to null again
            // further down.
            val configuration = when (selectedType) {
                DISTANCE -> {
                    activeType = DISTANCE
                    distanceConfiguration
                }

                DURATION -> {
                    activeType = DURATION
                    // This cast throws when no duration configuration is held, instead of reaching
                    // the null check below.
                    val durationMode = (durationConfiguration as SmartModeConfigurationByDuration)
                    // Start with the full duration remaining
                    durationMode.duration.remainingValue = durationMode.duration.value
                    durationConfiguration
                }
            }

            var resultSC: Result<Disposable>? = null

            if (configuration == null) {
                trySend(Result2.Failure2(IllegalStateException("SmartModeConfiguration is null")))
                close()
            } else {
                // The callback passed to activate is empty; results are taken from the returned
                // Result instead.
                resultSC = findSmartMode("activate")?.activate(configuration) {
                    // no-op
                } ?: Failure(IllegalStateException("Smart mode not found!"))

                when (resultSC) {
                    is Success<Disposable> -> {
                        // On success the flow stays open and sends Success2 each time the status
                        // reports ACTIVE, so a subscriber sees success only once the mode is
                        // running.
                        observeStatus().collect(
                            collector = ActiveStatusFilter {
                                trySend(Result2.Success2)
                            }
                        )
                    }

                    is Failure<Disposable> -> {
                        Logger.log(
                            source = this,
                            tag = "TurboWrapper",
                            severity = LogSeverity.ERROR,
                            message = "Failed to activate smart mode",
                            throwable = resultSC.exception
                        )
                        activeType = null
                        trySend(Result2.Failure2(resultSC.exception))
                        close()
                    }
                }
            }

            // The Disposable from a successful activation is released only when the collector
            // cancels or the flow closes.
            awaitClose {
                resultSC?.dispose()
            }
        }

    override fun observeSupportLevel(): Flow<Result2<Boolean>> =
        channelFlow(IsCurrentTypeActiveFlow(this))

    override fun observeEvents(): Flow<ActivityState> =
        channelFlow(SubscribeSmartControlStatusFlow(this))
}
