package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log

/**
 * Logs the reason the disconnect failed and returns the current state as usual
 */
class DisconnectErrorHandler(
    private val interactors: BikeDetailsInteractors,
) {

    /**
     * @param error the error to log as to why we couldn't disconnect the [Bike]
     */
    fun handle(error: Throwable): BikeDetailsState.BikeDetailsLoaded {
        // The failure is only logged, not rethrown, so the screen keeps its loaded state.
        log("Failed to disconnect", severity = LogSeverity.ERROR, tag = "Turbo", throwable = error)
        // The same loaded state is returned whatever the error was.
        return BikeDetailsState.BikeDetailsLoaded
    }
}
