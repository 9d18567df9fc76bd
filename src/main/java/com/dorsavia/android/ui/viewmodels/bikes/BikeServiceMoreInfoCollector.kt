/*
 * Emits a MoreInfoPressed effect with the current service log's more-info link parsed as a Uri;
 * when there is no current log or link, nothing is emitted.
 */
package com.dorsavia.android.ui.viewmodels.bikes

import android.net.Uri
import kotlinx.coroutines.flow.FlowCollector
import app.navigation.ServiceLogStore

internal class BikeServiceMoreInfoCollector {
    suspend operator fun invoke(
        collector: FlowCollector<BikeServiceDetailsEffect>
    ) {
        ServiceLogStore.current
            ?.moreInfo
            ?.let { moreInfoLink ->
                collector.emit(
                    BikeServiceDetailsEffect.MoreInfoPressed(
                        uri = Uri.parse(moreInfoLink)
                    )
                )
            }
    }
}
