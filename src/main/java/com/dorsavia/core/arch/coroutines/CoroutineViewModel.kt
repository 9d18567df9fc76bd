package com.dorsavia.core.arch.coroutines

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

abstract class CoroutineViewModel<STATE : Any, ACTION : Any, RESULT : Any, EFFECT : Any>(
    private val dispatcher: CoroutineDispatcher,
    private val interactors: ActionFlowHandler<ACTION, RESULT>,
    initialState: STATE
) : ViewModel(), StateEffectStore<STATE, ACTION, EFFECT> {

    val directFlow: MutableSharedFlow<RESULT> = MutableSharedFlow()

    /**
     * No replay or buffer: an effect sent while nothing collects effects waits for its collector (emitResult).
     */
    private val broadcastFlowLazy = lazy { MutableSharedFlow<Any?>() }

    @Suppress("UNCHECKED_CAST")
    private val indirectFlowLazy = lazy { broadcastFlowLazy.value.asSharedFlow() as SharedFlow<EFFECT> }

    /**
     * Eager sharing collects results from construction; scan emits initialState first, then folds
     * each result through handleResult.
     */
    override val state = merge(directFlow, interactors.resultFlow)
        .flowOn(dispatcher)
        .scan(initialState, ::handleResult)
        .stateIn(viewModelScope, SharingStarted.Eagerly, initialState)

    val activeJobs = mutableMapOf<String, Job>()

    override val effects: SharedFlow<EFFECT>
        get() = indirectFlowLazy.value

    override fun processUiAction(action: ACTION) {
        // Jobs are keyed by simple class name, so all actions of one class share a slot whatever
        // their data.
        val actionKey = action::class.java.simpleName
        val currentJob = activeJobs[actionKey]

        // currentJob was read before this launch; the new job joins or cancels it, and any other
        // strategy lets both run.
        val newJob = viewModelScope.launch(dispatcher) {
            // Depending on the interactor's strategy, wait for or cancel the previous job of this action type
            when (interactors.indexOf(action)) {
                ActionFlowHandler.BLOCK_SEQUENTIAL -> currentJob?.join()
                ActionFlowHandler.CANCEL -> currentJob?.cancel()
            }
            // directFlow keeps nothing: an action sent before the state has subscribed to it waits for that, so no result is lost
            directFlow.subscriptionCount.first { it > 0 }
            interactors.processAction(action).collect(directFlow)
        }
        activeJobs[actionKey] = newJob
    }

    suspend fun emitResult(result: Any?) {
        val effects = broadcastFlowLazy.value
        // An effect sent before the screen collects (the start's navigation) waits for it instead of being dropped. It is
        // sent apart from the states: a screen that holds an effect until a later state (MainScreen's nav graph) can't hold
        // that state too. Waiting effects go out in their order.
        viewModelScope.launch { effects.subscriptionCount.first { it > 0 }; effects.emit(result) }
    }

    abstract suspend fun handleResult(state: STATE, result: RESULT): STATE
}
