package app.navigation

import com.dorsavia.android.ui.viewmodels.bikes.service.DisplayBikeServiceLog

/** The service log that the bike service details screen shows: the argument that the screen was last opened with. */
object ServiceLogStore {
    val current: DisplayBikeServiceLog?
        get() = (BikeServiceDetailsArgumentHolder.value as? ScreenArguments.ServiceDetail)?.log
}
