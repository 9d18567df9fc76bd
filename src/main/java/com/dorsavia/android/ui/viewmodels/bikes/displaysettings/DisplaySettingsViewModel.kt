/*
 * Turns display settings events into flows of results and also streams results driven by the
 * selected bike's connection. Connection events pass through transformLatest, so each new event
 * cancels the flow built for the one before it. Brightness and stealth changes are sent to the
 * bike as tune parameters, and the bike's behavior state is wrapped and mapped back into results.
 * A reset is handed to ResetDisplayScreensAction, and every other event maps to one fixed result.
 */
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
import app.settings.AnalyticsTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

class DisplaySettingsViewModel(
    internal val bikeRepository: BikeRepository,
    private val settingsWriter: AnalyticsTracker,
    internal val authSession: AuthFacade,
    internal val context: Context
) : ActionFlowHandler<BikeDisplaySettingsEvent, DisplaySettingsResult2> {

    /**
     * Suspends for the first emission of bike entities only; when that value or its serial number
     * is null nothing is logged, otherwise the event built from the serial goes to settingsWriter.
     */
    internal suspend fun applyBikeSettings(filtersWithSettings: (String) -> AnalyticsEvent) {
        val bikeSerialID = bikeRepository.observeBikeEntities().first()?.serialNumber

        bikeSerialID?.let { serialID ->  settingsWriter.onEvent(filtersWithSettings(serialID))  }
    }

    override fun getResultFlow(): Flow<DisplaySettingsResult2> {
        // The transform is typed to Any? so the lambda's flow may emit any value, and
        // filterIsInstance then keeps only DisplaySettingsResult2 items.
        return bikeRepository.observeSelectedBikeConnectionEvents().transformLatest<_, Any?> { event ->
            emitAll(ObserveConnectionEventsLambda(this@DisplaySettingsViewModel)(event))
        }.filterIsInstance()
    }

    override fun processAction(action: BikeDisplaySettingsEvent): Flow<DisplaySettingsResult2> {
        // Each branch yields a Flow<Any>, and the filter on the return keeps only
        // DisplaySettingsResult2 values, so anything else a branch emits is dropped.
        val resultFlow: Flow<Any> = when (action) {
            is BikeDisplaySettingsEvent.BackPressed -> flowOf(DisplaySettingsResult2.ScreenRefreshed)
            is BikeDisplaySettingsEvent.DisplayPageClicked -> flowOf(DisplaySettingsResult2.DisplayPageClicked(action.name))
            is BikeDisplaySettingsEvent.SettingChange.BrightnessChanged -> {
                // action.newValue is converted by ColorUtils.toNumberInput and sent as the
                // SCREEN_BRIGHTNESS setting.
                val tuneParameter =
                        BikeAction.TuneParameter(
                            value = TuneInput.TuneNumberInput(ColorUtils.toNumberInput(action.newValue)),
                            parameter = BikeSetting.SCREEN_BRIGHTNESS
                        )
                // The same tune parameter both starts the observed command and goes to
                // TuneValuesFlow, and the outer wrapper also receives the original action.
                MappedActionFlow(TuneValuesFlow(bikeRepository.observeBehaviorState(
                    BikeCommand.TuneParameter,
                    tuneParameter
                ), this, tuneParameter), this, action)
            }
            is BikeDisplaySettingsEvent.SettingChange.StealthModeChanged -> {
                // Stealth mode is sent as the DARK_MODE setting with a boolean input.
                val tuneParameter =
                        BikeAction.TuneParameter(
                            value = TuneInput.TuneBooleanInput(action.stealthEnabled),
                            parameter = BikeSetting.DARK_MODE
                        )
                MappedResultFlow(TuneValuesFlow(bikeRepository.observeBehaviorState(
                    BikeCommand.TuneParameter,
                    tuneParameter
                ), this, tuneParameter), this, action)
            }
            is BikeDisplaySettingsEvent.SettingChange.ResetToDefaultPages -> flow {
                // The reset goes to the bike; its success is logged and closes the dialog, its
                // failure shows a toast.
                ResetDisplayScreensAction(this@DisplaySettingsViewModel, action).invoke(this)
            }

            is BikeDisplaySettingsEvent.ResetClicked -> {
                // ResetClicked, SaveClicked and BackClicked each emit one fixed result without
                // calling the bike.
                flowOf(DisplaySettingsResult2.SettingsLoaded)
            }
            is BikeDisplaySettingsEvent.SaveClicked -> {
                flowOf(DisplaySettingsResult2.PausePageToggled)
            }
            is BikeDisplaySettingsEvent.BackClicked -> {
                flowOf(DisplaySettingsResult2.ScreenSettled)
            }
        }
        return resultFlow.filterIsInstance<DisplaySettingsResult2>()
    }

    // Actions are processed one at a time.
    override fun indexOf(action: BikeDisplaySettingsEvent): Int = 1

}
