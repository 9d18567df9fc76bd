/*
 * Results emitted by the display settings flows for the view layer to fold into state; singletons
 * mark finished steps, while data cases carry a connected bike, a list of screens, a screen width,
 * a clicked page name or an optional error message.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.DisplayScreen
import app.bike.ScreenWidth
import com.dorsavia.bikes.database.Bike

sealed interface DisplaySettingsResult2 {
    object SettingsLoaded : DisplaySettingsResult2
    object ScreenSettled : DisplaySettingsResult2
    object PausePageToggled : DisplaySettingsResult2
    data class BikeConnected(val bike: Bike) : DisplaySettingsResult2
    /**
     * Emitted without a live bike, carrying the bike name, an optional screen width and a list of
     * mock screens.
     */
    data class BikeNotConnected(val bikeName: String, val displayScreenType: ScreenWidth?, val mockScreens: List<DisplayScreen>) : DisplaySettingsResult2
    data class BikeScreens2(val bikeScreens: List<DisplayScreen>) : DisplaySettingsResult2

    object ScreenRefreshed : DisplaySettingsResult2
    object ResetPagesSucceeded : DisplaySettingsResult2
    data class ResetPagesFailure(val message: String? = null) : DisplaySettingsResult2
    data class BikeScreenType(val displayScreenType: ScreenWidth?): DisplaySettingsResult2
    data class DisplayPageClicked(val name: String) : DisplaySettingsResult2

}
