/*
 * Adapts a view-action handler into a no-argument callback that sends
 * ForcedUpgradeUpdateClickedAction with the Context captured at construction.
 */
package com.dorsavia.android.ui.composables

import android.content.Context
import com.dorsavia.android.ui.viewmodels.MainViewModel

class ContextActionLambda(
    private val processUiAction: (MainViewModel.ViewAction) -> Unit,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        processUiAction(MainViewModel.ViewAction.ForcedUpgradeUpdateClickedAction(context))
    }
}
