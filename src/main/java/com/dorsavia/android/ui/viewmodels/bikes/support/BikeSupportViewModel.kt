/*
 * Holds support screen state that starts as a default SupportState and never changes here:
 * handleResult returns its input, while the base class runs the behavior converter on the IO
 * dispatcher.
 */
package com.dorsavia.android.ui.viewmodels.bikes.support

import app.behavior.BehaviorConverter
import app.browser.CoroutineDispatchers
import app.support.SupportState
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

class BikeSupportViewModel(
    behaviorConverter: BehaviorConverter,
    dispatchers: CoroutineDispatchers,
) : CoroutineViewModel<SupportState, Unit, Unit, Unit>(
    initialState = SupportState(),
    interactors = behaviorConverter,
    dispatcher = dispatchers.ioDispatcher,
) {

    override suspend fun handleResult(state: SupportState, action: Unit): SupportState {
        return state
    }
}
