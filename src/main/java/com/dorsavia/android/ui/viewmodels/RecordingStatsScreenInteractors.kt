/*
 * Turns recording-stat screen events into preference writes and reads back the stat stored for one
 * metric slot. processAction and getResultFlow both read the shared StatPositionArgumentHolder
 * argument, so the slot must be set there before either is called, and changing it changes which
 * preference is touched. Writes go through processAction, and the screen watches the stored value
 * through getResultFlow.
 */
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

class RecordingStatsInteractor(
    private val userPreferencesRepository: UserPreferencesRepository
) : ActionFlowHandler<RecordingStatEvent, RecordingStatSelection> {

    /**
     * Idle emits Unselected once. SetRecordingStat returns a flow that only writes and then
     * completes without emitting, so a new choice reaches the screen through getResultFlow.
     */
    override fun processAction(action: RecordingStatEvent): Flow<RecordingStatSelection> {
        return when (action) {
            RecordingStatEvent.Idle -> flowOf<RecordingStatSelection>(RecordingStatSelection.Unselected)
            is RecordingStatEvent.SetRecordingStat -> flow {
                // set the recording preference for the selected metric position
                when (StatPositionArgumentHolder.argument.statPosition) {
                    // With no slot set, the flow ends without writing anything.
                    null -> return@flow
                    // The metric is stored by its name, so for slot Two a metric named X results
                    // in setRecordingStat2("X").
                    SequenceStep.One ->
                        userPreferencesRepository.setRecordingStat1(action.metric.name)
                    SequenceStep.Two ->
                        userPreferencesRepository.setRecordingStat2(action.metric.name)
                    SequenceStep.Three ->
                        userPreferencesRepository.setRecordingStat3(action.metric.name)
                    SequenceStep.Four ->
                        userPreferencesRepository.setRecordingStat4(action.metric.name)
                    SequenceStep.Five ->
                        userPreferencesRepository.setRecordingStat5(action.metric.name)
                    SequenceStep.Six ->
                        userPreferencesRepository.setRecordingStat6(action.metric.name)
                }

            }
        }
    }

    override fun getResultFlow(): Flow<RecordingStatSelection> {
        return when (StatPositionArgumentHolder.argument.statPosition) {
            // With no slot there is nothing to observe, so an error is logged and a single
            // Unselected is emitted before the flow completes.
            null -> {
                log("Null metric position, closing stats view.", severity = LogSeverity.ERROR)
                flowOf(RecordingStatSelection.Unselected)
            }
            SequenceStep.One -> userPreferencesRepository.recordingStat1Flow.mapState()
            SequenceStep.Two -> userPreferencesRepository.recordingStat2Flow.mapState()
            SequenceStep.Three -> userPreferencesRepository.recordingStat3Flow.mapState()
            SequenceStep.Four -> userPreferencesRepository.recordingStat4Flow.mapState()
            SequenceStep.Five -> userPreferencesRepository.recordingStat5Flow.mapState()
            SequenceStep.Six -> userPreferencesRepository.recordingStat6Flow.mapState()
        }
    }

    /**
     * Every event gets the same index, 1.
     */
    override fun indexOf(action: RecordingStatEvent): Int = 1

    /**
     * Wraps each stored RecordingStat so it reaches the screen as a selection.
     */
    private fun Flow<RecordingStat>.mapState():
            Flow<RecordingStatSelection.SelectedRecordingStat> {
        return map { RecordingStatSelection.SelectedRecordingStat(it) }
    }
}
