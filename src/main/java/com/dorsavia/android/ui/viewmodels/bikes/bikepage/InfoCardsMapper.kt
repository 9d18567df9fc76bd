/*
 * Turns each list of home cards into an ObserveInfoCards state, attaching the release notes
 * address of the replayed bundle only when the firmware update card is in the list.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import com.dorsavia.android.repositories.CardType
import com.dorsavia.android.repositories.HomeCard
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

class InfoCardsMapper(
    private val source: Flow<List<HomeCard>>,
) : Flow<BikeDetailsState.ObserveInfoCards> {

    override suspend fun collect(collector: FlowCollector<BikeDetailsState.ObserveInfoCards>) {
        source.collect { cards ->
            val isFirmwareCardShown = cards.any { card ->
                card.key ==
                    CardType.FIRMWARE_UPDATE_CARD.key
            }
            val bundleUrl = if (isFirmwareCardShown) {
                // Waits for the first replayed bundle; if the flow completes without one, the
                // address is null.
                BikeDetailsInteractors.replayFlow
                    .firstOrNull()
                    ?.releaseNotesUrl
            } else {
                null
            }
            collector.emit(BikeDetailsState.ObserveInfoCards(cards, bundleUrl))
        }
    }
}
