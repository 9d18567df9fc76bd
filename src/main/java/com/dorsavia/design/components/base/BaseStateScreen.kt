/*
 * Subclasses draw only through Screen, because Render is final here and hands Screen its state,
 * action callback and effect flow unchanged and in the same order.
 */
package com.dorsavia.design.components.base

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import com.dorsavia.core.arch.composables.BaseScreen
import com.dorsavia.core.arch.coroutines.StateEffectStore
import kotlinx.coroutines.flow.SharedFlow

/** A screen that draws one view model's state: BaseScreen with its Render named Screen. */
abstract class BaseStateScreen<STATE, ACTION, EFFECT, VIEW_MODEL> : BaseScreen<STATE, ACTION, EFFECT, VIEW_MODEL>()
        where VIEW_MODEL : ViewModel, VIEW_MODEL : StateEffectStore<STATE, ACTION, EFFECT> {

    @Composable
    abstract fun Screen(
        viewState: STATE,
        processUiAction: (ACTION) -> Unit,
        uiEffectFlow: SharedFlow<EFFECT>,
    )

    /**
     * Forwards to Screen so that BaseScreen's Render contract is met without each screen
     * overriding it.
     */
    @Composable
    final override fun Render(state: STATE, onAction: (ACTION) -> Unit, effects: SharedFlow<EFFECT>) =
        Screen(state, onAction, effects)
}
