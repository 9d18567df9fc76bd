/*
 * Folds interactor events into screen state, starting from Idle, and passes the IO dispatcher and
 * interactor to the base view model. Error events become display rows and Reset returns to Idle.
 * Navigation events call the navigation manager and keep the current state.
 */
package com.dorsavia.android.ui.viewmodels.bikes.eventlog

import android.text.format.DateUtils
import com.dorsavia.core.arch.coroutines.CoroutineViewModel
import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import app.navigation.Screen2
import app.navigation.ScreenArguments
import java.time.ZoneId

class BikeEventLogViewModel(
    interactor: BikeEventLogInteractor,
    private val navigationManager: NavigationManager,
    dispatchers: CoroutineDispatchers
) :
    CoroutineViewModel<BikeEventLogState, BikeEventLogAction, BikeEventLogEvent, Unit>(
        dispatchers.ioDispatcher,
        interactor,
        BikeEventLogState.Idle
    ) {
    override suspend fun handleResult(
        currentState: BikeEventLogState,
        event: BikeEventLogEvent
    ): BikeEventLogState = when (event) {
        is BikeEventLogEvent.ShowErrorEvents -> BikeEventLogState.ShowErrorEvents(
            event.events.map {
                // The local lastOccurrence is placed in the device's time zone, turned into epoch
                // milliseconds, then into a phrase relative to now, such as "5 minutes ago".
                val displayedOccurrenceTime = DateUtils.getRelativeTimeSpanString(
                    it.lastOccurrence.atZone(ZoneId.systemDefault())
                        .toInstant().toEpochMilli()
                )
                // Component, severity and id pass through unchanged, and only the time is
                // reformatted.
                DisplayedErrors(
                    displayedOccurrenceTime.toString(),
                    it.affectedComponent,
                    it.severity,
                    it.errorId
                )
            }
        )
        is BikeEventLogEvent.Reset -> BikeEventLogState.Idle
        is BikeEventLogEvent.NavigateToEventDetails -> {
            // The details screen receives the error id as a string argument.
            navigationManager.navigateWithArgument(
                Screen2.BikeEventLogDetails,
                ScreenArguments.ErrorIdArgument(event.errorId.toString())
            )
            // Navigating leaves the shown list in place.
            currentState
        }
        is BikeEventLogEvent.NavigateBack -> {
            navigationManager.navigateBack()
            currentState
        }
    }
}
