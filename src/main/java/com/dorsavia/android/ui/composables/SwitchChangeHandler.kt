/*
 * Turns a Boolean switch change into a ToggleDebugLogsAction whose enable flag is exactly the new
 * switch value passed in.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.RecordScreenAction

class SwitchChangeHandler(
    private val processUiAction: (RecordScreenAction) -> Unit
): (Boolean) -> Unit {
  override fun invoke(switchValue: Boolean) {
    processUiAction(
        RecordScreenAction.ToggleDebugLogsAction(
            enable = switchValue
        )
    )
  }
}
