/*
 * Adapts a Boolean toggle callback into a ToggleDoNotDisturbTaskAction. The enable value sent is
 * read from viewState.doNotDisturbTaskIsOn on the state object captured at construction, not taken
 * from the isEnabled argument.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.DebugScreenState
import com.dorsavia.android.ui.viewmodels.RecordScreenAction

class SecondFlagToggleHandler(
    private val processUiAction: (RecordScreenAction) -> Unit,
    private val viewState: DebugScreenState,
): (Boolean) -> Unit {
  override fun invoke(isEnabled: Boolean) {
    processUiAction(
        RecordScreenAction.ToggleDoNotDisturbTaskAction(
            enable =
            viewState.doNotDisturbTaskIsOn
        )
    )
  }
}
