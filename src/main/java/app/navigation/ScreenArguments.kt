package app.navigation

import com.dorsavia.android.ui.viewmodels.bikes.service.DisplayBikeServiceLog

/** The arguments that a screen is opened with, through its `Screen2` argument holder. */
sealed interface ScreenArguments {
    /** The service log that the bike service details screen shows. */
    data class ServiceDetail(val log: DisplayBikeServiceLog) : ScreenArguments
}
