/*
 * Supplies the bike status screen's result stream and handles its diagnostics actions.
 * getResultFlow merges connection events, the user's units mapped to a speed unit, and bike
 * entities turned into BikeInfo by BikeInfoFlow2, which reaches bikeRepository back through this
 * instance. processAction maps Complete to a single Close state.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status

import com.dorsavia.android.utils.toUnitSystem
import com.dorsavia.auth.AuthFacade
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

class MoreInfoInteractors(val bikeRepository: BikeRepository, val authService: AuthFacade) :
    ActionFlowHandler<DiagnosticsResult, BikeStatusState> {
    /**
     * The flow is cold: the three sources are built and merged only when collected, and again on
     * each new collection.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun getResultFlow(): Flow<BikeStatusState> = flow {
        // Connection state, preferred units and selected bike info, merged into one result stream
        val flows = arrayOf(
            bikeRepository.observeSelectedBikeConnectionEvents()
                .flatMapLatest<BikeConnectionState, BikeStatusState> {
                    // flatMapLatest cancels the previous branch on every new connection state, so
                    // a metrics read started on Connected is cancelled once a later state arrives.
                    when(it) {
                        is BikeConnectionState.Connected -> {
                            // merge collects both flows concurrently, so BikeConnected need not
                            // wait for readMetrics to produce anything.
                            merge(
                                flowOf(BikeStatusState.BikeConnected),
                                flow { readMetrics(this@MoreInfoInteractors) }
                            )
                        }
                        is BikeConnectionState.Connecting,
                        is BikeConnectionState.Reconnecting,
                        is BikeConnectionState.Disconnected -> {
                            // Connecting and reconnecting count as not connected, so the screen
                            // shows no connection until Connected arrives.
                            flowOf(BikeStatusState.BikeDisconnected)
                        }
                    }
                },
            authService.usersRepository.units
                .map { it.toUnitSystem() }
                .map { BikeStatusState.UnitOfSpeed(it.speedUnit) },
            BikeInfoFlow2(
                bikeRepository.observeBikeEntities().filterNotNull().distinctUntilChanged(),
                this@MoreInfoInteractors
            )
        )
        // merge interleaves states from all three sources as they arrive and completes only after
        // every source completes.
        emitAll(merge(*flows))

    }

    override fun processAction(action: DiagnosticsResult): Flow<BikeStatusState> {
        return when(action) {
            DiagnosticsResult.Complete -> flowOf(BikeStatusState.Close)
        }
    }

    // Every action is handled with the same priority
    override fun indexOf(action: DiagnosticsResult): Int = 1
}
