package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.repositories.UserPreferencesRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import app.navigation.StatPositionArgumentHolder

/**
 * Maps each of the six stat positions to its own stored preference.
 */
class RecordingStatsScreenInteractors(
    private val userPreferencesRepository: UserPreferencesRepository
) : ActionFlowHandler<RecordingStatEvent> {

    /**
     * Idle emits Unselected once. SetRecordingStat only writes the preference and emits nothing;
     * the new selection reaches observers through the flow returned by initResults.
     */
    override fun processAction(action: RecordingStatEvent): Flow<RecordingStatSelection> {
        return when (action) {
            RecordingStatEvent.Idle -> flowOf<RecordingStatSelection>(RecordingStatSelection.Unselected)
            is RecordingStatEvent.SetRecordingStat -> flow {
                // set the recording preference for the selected metric position
                when (StatPositionArgumentHolder.position) {
                    // With no position set, the flow completes without writing a preference or
                    // emitting anything.
                    null -> return@flow
                    RecordingStatPosition.Stat1 ->
                        userPreferencesRepository.setRecordingStat1(action.metric.id)
                    RecordingStatPosition.Stat2 ->
                        userPreferencesRepository.setRecordingStat2(action.metric.id)
                    RecordingStatPosition.Stat3 ->
                        userPreferencesRepository.setRecordingStat3(action.metric.id)
                    RecordingStatPosition.Stat4 ->
                        userPreferencesRepository.setRecordingStat4(action.metric.id)
                    RecordingStatPosition.Stat5 ->
                        userPreferencesRepository.setRecordingStat5(action.metric.id)
                    RecordingStatPosition.Stat6 ->
                        userPreferencesRepository.setRecordingStat6(action.metric.id)
                }

            }
        }
    }

    override fun initResults(): Flow<RecordingStatSelection> {
        // The position is read once, when this is called, so a later change to
        // StatPositionArgumentHolder.position does not switch which preference flow is observed.
        return when (StatPositionArgumentHolder.position) {
            // A null position yields a single Unselected value instead of failing.
            null -> {
                log("Null metric position, closing stats view.", severity = LogSeverity.ERROR)
                flowOf(RecordingStatSelection.Unselected)
            }
            RecordingStatPosition.Stat1 -> userPreferencesRepository.recordingStat1Flow.mapState()
            RecordingStatPosition.Stat2 -> userPreferencesRepository.recordingStat2Flow.mapState()
            RecordingStatPosition.Stat3 -> userPreferencesRepository.recordingStat3Flow.mapState()
            RecordingStatPosition.Stat4 -> userPreferencesRepository.recordingStat4Flow.mapState()
            RecordingStatPosition.Stat5 -> userPreferencesRepository.recordingStat5Flow.mapState()
            RecordingStatPosition.Stat6 -> userPreferencesRepository.recordingStat6Flow.mapState()
        }
    }

    /**
     * Every action returns the same index, 1, whatever its type.
     */
    override fun indexOf(action: RecordingStatEvent): Int = 1

    /**
     * Wraps each stored stat as SelectedRecordingStat, so the results from initResults are never
     * Unselected while a position is set.
     */
    private fun Flow<RecordingStat>.mapState():
            Flow<RecordingStatSelection.SelectedRecordingStat> {
        return map { RecordingStatSelection.SelectedRecordingStat(it) }
    }
}
