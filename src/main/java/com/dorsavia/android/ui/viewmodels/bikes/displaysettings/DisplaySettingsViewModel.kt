package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import android.content.Context
import analytics.event.AnalyticsEvent
import app.bike.BikeAction
import app.bike.BikeCommand
import app.bike.BikeSetting
import app.bike.TuneInput
import com.dorsavia.auth.AuthFacade
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import com.dorsavia.turbowrapper.util.ColorUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import tracking.AnalyticsTracker

class DisplaySettingsViewModel(
    private val bikeRepository: BikeRepository,
    private val settingsWriter: AnalyticsTracker,
    private val authSession: AuthFacade,
    private val context: Context
) : ActionFlowHandler<BikeDisplaySettingsEvent, DisplaySettingsResult2> {

    /**
     * Sends an analytics event keyed by the serial number of the first bike entity seen. Nothing
     * is sent when there is no bike.
     */
    private suspend fun applyBikeSettings(filtersWithSettings: (String) -> AnalyticsEvent) {
        // first() suspends until the repository emits once, then takes only that snapshot.
        val bikeSerialID = bikeRepository.observeBikeEntities().first()?.serialNumber

        bikeSerialID?.let { serialID ->  settingsWriter.track(filtersWithSettings(serialID)  )  }
    }

    override fun getResultFlow(): Flow<DisplaySettingsResult2> {
        // transformLatest cancels work for the previous connection event when a new one arrives,
        // so results never come from a stale connection.
        return bikeRepository.observeSelectedBikeConnectionEvents().transformLatest(
            ObserveConnectionEventsLambda(this@DisplaySettingsViewModel)
        )
    }

    override fun processAction(action: BikeDisplaySettingsEvent): Flow<DisplaySettingsResult2> {
        // Typed as Flow<Any> because the branches emit different types. The filter at the end
        // keeps only real results.
        val resultFlow: Flow<Any> = when (action) {
            is BikeDisplaySettingsEvent.BackPressed -> flowOf(DisplaySettingsResult2.ScreenRefreshed)
            is BikeDisplaySettingsEvent.DisplayPageClicked -> flowOf(DisplaySettingsResult2.DisplayPageClicked(action.name))
            is BikeDisplaySettingsEvent.SettingChange.BrightnessChanged -> {
                // The slider value is turned into a number input before the SCREEN_BRIGHTNESS tune
                // command is sent.
                val tuneParameter =
                        BikeAction.TuneParameter2(
                            tuneInput = TuneInput.TuneNumberInput(ColorUtils.toNumberInput(action.value)),
                            parameter = BikeSetting.SCREEN_BRIGHTNESS
                        )
                // The same tuneParameter is used to send the command and to select its tuned
                // values, so the two must stay identical.
                bikeRepository.observeBehaviorState(
                    BikeCommand.TuneParameter,
                    tuneParameter
                ).tunedValuesOf(tuneParameter).map { metric -> Brightness(metric) }
            }
            is BikeDisplaySettingsEvent.SettingChange.StealthModeChanged -> {
                // Stealth mode is written to the bike as the DARK_MODE boolean setting.
                val tuneParameter =
                        BikeAction.TuneParameter2(
                            tuneInput = TuneInput.TuneBooleanInput(action.stealthEnabled),
                            parameter = BikeSetting.DARK_MODE
                        )
                bikeRepository.observeBehaviorState(
                    BikeCommand.TuneParameter,
                    tuneParameter
                ).tunedValuesOf(tuneParameter).map { metric -> StealthMode(metric) }
            }
            is BikeDisplaySettingsEvent.SettingChange.ResetToDefaultPages -> flow {
                // This flow only logs the action and emits nothing, so resetting pages yields no
                // result here.
                logEvent(action)
            }

            is BikeDisplaySettingsEvent.ResetClicked -> {
                flowOf(DisplaySettingsResult2.SettingsLoaded)
            }
            is BikeDisplaySettingsEvent.SaveClicked -> {
                flowOf(DisplaySettingsResult2.PausePageToggled)
            }
            is BikeDisplaySettingsEvent.BackClicked -> {
                flowOf(DisplaySettingsResult2.ScreenSettled)
            }
        }
        // Any emitted value that is not a DisplaySettingsResult2 is dropped silently.
        return resultFlow.filterIsInstance<DisplaySettingsResult2>()
    }

    // Actions are processed one at a time.
    override fun maxConcurrency(action: BikeDisplaySettingsEvent): Int = 1

}
