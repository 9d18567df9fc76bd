package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.BikeSetting
import bikedata.DisplayCommand
import bikedata.DisplayScreenType
import com.dorsavia.android.ui.composables.bike.bikedisplaypages.batteryMarker
import com.dorsavia.android.ui.composables.bike.bikedisplaypages.blankMarker
import com.dorsavia.android.ui.composables.bike.bikedisplaypages.cadenceMarker
import com.dorsavia.android.ui.composables.bike.bikedisplaypages.pageMarker
import com.dorsavia.android.ui.composables.bike.bikedisplaypages.readyState
import com.dorsavia.android.ui.composables.bike.bikedisplaypages.timeMarker
import com.dorsavia.bikes.database.BikeConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge

class ObserveConnectionEventsLambda(
    val interactors: BikeDisplaySettingsInteractors
)

/**
 * Connected bikes get a merged stream of live updates; any other state yields a single
 * BikeNotConnected result.
 */
suspend operator fun ObserveConnectionEventsLambda.invoke(res: BikeConnectionState): Flow<*> {
    val ctx = interactors.context
    return when (res) {
        is BikeConnectionState.Connected -> {
            val bike = res.bike
            // merge collects all sources concurrently, so results from these flows may arrive in
            // any order.
            merge(
                flow(SaveDisplayScreenTypeCoroutine(bike, interactors)),
                flowOf(BikeDisplaySettingsResult.BikeLoaded(bike)),
                if (DisplayCommand.AddDisplayScreenLayout !in bike.behaviors) {
                    flowOf(BikeDisplaySettingsResult.ResetPagesSucceeded)
                } else {
                    BikeScreensLoadedFlow(interactors.bikeRepository.displaySettings.dao.observeScreens())
                },
                listOf(
                    ObserveSettingsMapper(
                        interactors.bikeRepository.displaySettings.dao.observeSetting(
                            BikeSetting.SCREEN_BRIGHTNESS
                        )
                    ),
                    PageSettingsMapper(
                        interactors.bikeRepository.displaySettings.dao.observeSetting(BikeSetting.DARK_MODE)
                    )
                ).merge()
            )
        }
        else -> {
            val bike = res.bike
            val screens = bike.displayScreenType?.let {
                // Null units give an empty preview list instead of failing the whole result.
                val units = interactors.authSession.userPreferences().units.first() ?: return@let emptyList<Any>()
                val unitSystem = units.toUnitSystem()
                // The when covers both screen types without else, so a new DisplayScreenType must
                // be added here to compile.
                when (it) {
                    DisplayScreenType.SCREEN_NEW -> listOf(
                        ctx.readyState(unitSystem),
                        ctx.blankMarker(unitSystem),
                        ctx.pageMarker(unitSystem)
                    )
                    DisplayScreenType.SCREEN_LEGACY -> listOf(
                        ctx.cadenceMarker(unitSystem),
                        ctx.timeMarker(unitSystem),
                        ctx.batteryMarker(unitSystem)
                    )
                }
            } ?: emptyList()
            flowOf(BikeDisplaySettingsResult.BikeNotConnected(bike.displayName, bike.displayScreenType, screens))
        }
    }
}
