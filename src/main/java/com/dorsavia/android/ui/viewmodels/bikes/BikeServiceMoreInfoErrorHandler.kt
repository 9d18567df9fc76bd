/*
 * Logs a failure to parse the more-info link with the current link as payload, the string "null"
 * when absent; it emits nothing to the collector, which serves only as the log source.
 */
package com.dorsavia.android.ui.viewmodels.bikes

import com.dorsavia.core.logging.Logger
import kotlinx.coroutines.flow.FlowCollector
import app.navigation.ServiceLogStore

internal class BikeServiceMoreInfoErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<BikeServiceDetailsEffect>,
        throwable: Throwable
    ) {
        Logger.log(
            source = collector,
            message = "Failed to parse more info uri",
            payload = mapOf(
                "moreInfoLink" to ServiceLogStore.current?.moreInfo.toString()
            ),
            throwable = throwable
        )
    }
}
