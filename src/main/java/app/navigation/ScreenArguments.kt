package app.navigation

import com.dorsavia.android.ui.viewmodels.bikes.service.DisplayBikeServiceLog

/** The arguments that a screen is opened with, through its `Screen2` argument holder. */
sealed interface ScreenArguments {
    /** The service log that the bike service details screen shows. */
    data class ServiceDetail(val log: DisplayBikeServiceLog) : ScreenArguments

    /** The step that the enable-system-lock sheet starts on, and whether the main screen opened it. */
    data class EnableSystemLockArgs(val startDestination: String, val startedProcessFormMainScreen: Boolean) : ScreenArguments

    /** The id of the bike error event that the event log details screen shows. */
    data class ErrorIdArgument(val value: String) : ScreenArguments

    /** The display page that the bike page settings screen opens (none: a new page). */
    data class PageName(val pageName: String?) : ScreenArguments
}
