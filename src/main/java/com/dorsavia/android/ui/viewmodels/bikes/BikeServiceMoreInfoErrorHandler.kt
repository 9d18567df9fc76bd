package com.dorsavia.android.ui.viewmodels.bikes

import com.dorsavia.core.logging.Logger
import kotlinx.coroutines.flow.FlowCollector
import state.NavigationFlagsState

/**
 * Logs a more-info link failure together with the current link and emits no effect of its own.
 */
internal class BikeServiceMoreInfoErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<BikeServiceDetailsEffect>,
        throwable: Throwable
    ) {
        // When there is no service or no link, the logged field is the string "null".
        Logger.log(
            collector = collector,
            title = "Failed to parse more info uri",
            fields = mapOf(
                "moreInfoLink" to NavigationFlagsState.bikeService?.moreInfo.toString()
            ),
            throwable = throwable
        )
    }
}
