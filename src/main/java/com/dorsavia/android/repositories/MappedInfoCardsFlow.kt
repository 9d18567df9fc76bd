/*
 * Wraps a flow of assist-mode graph entries so that each emitted list arrives downstream as home
 * cards. Collecting the wrapper collects the source through an inner collector, which drops
 * dismissed entries, maps each remaining card key to a HomeCard and emits the resulting list.
 */
package com.dorsavia.android.repositories

import app.infocard.AssistModeGraphData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedInfoCardsFlow(private val source: Flow<List<AssistModeGraphData>>) : Flow<List<HomeCard>> {
    override suspend fun collect(collector: FlowCollector<List<HomeCard>>) {
        val coll = InfoCardCollector(collector)
        source.collect(coll)
    }

    class InfoCardCollector(private val coll: FlowCollector<List<HomeCard>>) : FlowCollector<List<AssistModeGraphData>> {
        override suspend fun emit(value: List<AssistModeGraphData>) {
            val filtered = value.filter { !it.isDismissed }
            val mapped =
                filtered.mapNotNull { model ->
                    val id = CardType.valueOf(model.cardKey)
                    when (id) {
                        CardType.DEBUG_CARD_ONE -> HomeCard.DebugCardOne()
                        CardType.DEBUG_CARD_TWO -> HomeCard.DebugCardTwo()
                        CardType.DEBUG_CARD_THREE -> HomeCard.DebugCardThree()
                        CardType.REGISTRATION_CARD -> HomeCard.RegistrationCard
                        // Both firmware types share one branch where the extra key, not the card
                        // key, picks the card; any other extra key yields null, so mapNotNull
                        // drops that entry.
                        CardType.FIRMWARE_UPDATE_CARD, CardType.FIRMWARE_UPDATE_NEEDED_CARD -> when(model.cardExtraKey) {
                            CardType.FIRMWARE_UPDATE_CARD.extraKey -> HomeCard.FirmwareUpdateAvailableCard()
                            CardType.FIRMWARE_UPDATE_NEEDED_CARD.extraKey -> HomeCard.FirmwareUpdateNeededCard()
                            else -> null
                        }
                        CardType.ENABLE_SYSTEM_LOCK_CARD -> HomeCard.EnableSystemLockCard()
                    }
                }
            // An empty list is still emitted when every entry was dismissed or dropped.
            coll.emit(mapped)
        }
    }
}
