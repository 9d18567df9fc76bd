/*
 * Turns a bike connection state into a stream of display-settings results. A connected bike merges
 * several live sources: saving its screen type, an immediate BikeConnected result, either a reset
 * result or its loaded screens, and brightness and dark-mode updates. Any other state reads the
 * user's units once and emits a single BikeNotConnected result, along with the layout factories
 * that match the bike's screen width.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.BikeCommand
import app.bike.BikeSetting
import app.bike.ScreenWidth
import com.dorsavia.android.ui.composables.bike.bikedisplaypages.NormalEqualThirdsLayoutFactory
import com.dorsavia.android.ui.composables.bike.bikedisplaypages.NormalSingleColumnLayoutFactory
import com.dorsavia.android.ui.composables.bike.bikedisplaypages.NormalTripleLayoutFactory
import com.dorsavia.android.ui.composables.bike.bikedisplaypages.WideFourPanelLayoutFactory
import com.dorsavia.android.ui.composables.bike.bikedisplaypages.WideSingleColumnLayoutFactory
import com.dorsavia.android.ui.composables.bike.bikedisplaypages.WideThreePanelLayoutFactory
import com.dorsavia.android.utils.toUnitSystem
import com.dorsavia.bikes.database.BikeConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge

class ObserveConnectionEventsLambda(
    val interactors: DisplaySettingsViewModel
)

/**
 * The return type is Flow<*> because the merged sources emit unrelated result types, so each value
 * has to be type-checked where it is collected.
 */
suspend operator fun ObserveConnectionEventsLambda.invoke(res: BikeConnectionState): Flow<*> {
    val ctx = interactors.context
    return when (res) {
        is BikeConnectionState.Connected -> {
            val bike = res.bike
            // merge collects all sources concurrently, so there is no fixed order across them, and
            // BikeConnected is not guaranteed to arrive before the other results.
            merge(
                flow { SaveDisplayScreenTypeCoroutine(bike, interactors)(this) },
                flowOf(DisplaySettingsResult2.BikeConnected(bike)),
                if (BikeCommand.AddDisplayScreenLayout !in bike.behaviors) {
                    flowOf(DisplaySettingsResult2.ResetPagesSucceeded)
                } else {
                    BikeScreensLoadedFlow(interactors.bikeRepository.bikeApi.observeSessions())
                },
                listOf(
                    ObserveSettingsMapper(
                        interactors.bikeRepository.bikeApi.observeMetric(
                            BikeSetting.SCREEN_BRIGHTNESS
                        )
                    ),
                    PageSettingsMapper(
                        interactors.bikeRepository.bikeApi.observeMetric(BikeSetting.DARK_MODE)
                    )
                ).merge()
            )
        }
        else -> {
            val bike = res.bike
            // A null screen type skips the lookup and falls through to the empty list below.
            val screens = bike.displayScreenType?.let {
                // This suspends until the units flow emits. A null units value yields no layouts
                // rather than a default unit system.
                val units = interactors.authSession.usersRepository.units.first() ?: return@let emptyList()
                val unitSystem = units.toUnitSystem()
                // The when covers both screen types without else, so a new ScreenWidth must be
                // added here to compile.
                when (it) {
                    ScreenWidth.Wide -> listOf(
                        WideSingleColumnLayoutFactory(ctx, unitSystem),
                        WideThreePanelLayoutFactory(ctx, unitSystem),
                        WideFourPanelLayoutFactory(ctx, unitSystem)
                    )
                    ScreenWidth.Normal -> listOf(
                        NormalSingleColumnLayoutFactory(ctx, unitSystem),
                        NormalEqualThirdsLayoutFactory(ctx, unitSystem),
                        NormalTripleLayoutFactory(ctx, unitSystem)
                    )
                }
            } ?: emptyList()
            // For example, a disconnected bike with a Normal screen and units set emits its name,
            // Normal, and the three Normal layout factories. With no screen type, it emits the
            // name, null and an empty list.
            flowOf(DisplaySettingsResult2.BikeNotConnected(bike.displayName, bike.displayScreenType, screens))
        }
    }
}
