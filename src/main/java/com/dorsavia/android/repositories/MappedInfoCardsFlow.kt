package com.dorsavia.android.repositories

import infocard.InfoCardRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts a flow of stored info-card records into home cards; each list from the source becomes one
 * mapped list downstream.
 */
class MappedInfoCardsFlow(private val source: Flow<List<InfoCardRecord>>) : Flow<List<HomeCard>> {
    override suspend fun collect(collector: FlowCollector<List<HomeCard>>) {
        val coll = InfoCardCollector(collector)
        source.collect(coll)
    }

    class InfoCardCollector(private val coll: FlowCollector<List<HomeCard>>) : FlowCollector<List<InfoCardRecord>> {
        override suspend fun emit(value: List<InfoCardRecord>) {
            // Dismissed records are dropped before mapping, so an all-dismissed list still emits
            // an empty list.
            val filtered = value.filter { !it.dismissed }
            val mapped =
                filtered.mapNotNull { model ->
                    val id = ConnectedAppsState.valueOf(model.type)
                    when (id) {
                        ConnectedAppsState.DEBUG_SAMPLE_LEGACY_ONE -> HomeCard.DebugCardOne(0)
                        ConnectedAppsState.DEBUG_SAMPLE_LEGACY_TWO -> HomeCard.DebugCardTwo(0)
                        ConnectedAppsState.DEBUG_SAMPLE_LEGACY_THREE -> HomeCard.DebugCardThree(0)
                        ConnectedAppsState.REGISTRATION -> HomeCard.RegistrationCard
                        // Both firmware states share one branch and are told apart by extraKey; a
                        // record whose extraKey matches neither is dropped.
                        ConnectedAppsState.FIRMWARE_UPDATE_CARD, ConnectedAppsState.FIRMWARE_UPDATE_NEEDED_CARD -> when(model.extraKey) {
                            ConnectedAppsState.FIRMWARE_UPDATE_CARD.extraKey -> HomeCard.FirmwareUpdateAvailableCard(0)
                            ConnectedAppsState.FIRMWARE_UPDATE_NEEDED_CARD.extraKey -> HomeCard.FirmwareUpdateNeededCard(0)
                            else -> null
                        }
                        ConnectedAppsState.SYSTEM_LOCKED -> HomeCard.EnableSystemLockCard(0)
                    }
                }
            coll.emit(mapped)
        }
    }
}
