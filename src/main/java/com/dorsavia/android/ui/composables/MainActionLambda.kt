/*
 * Wraps a MainViewModel.ViewAction callback as a no-argument function. Each call sends a
 * ForcedUpgradeUpdateClickedAction built with the captured Context.
 */
package com.dorsavia.android.ui.composables

import android.content.Context
import com.dorsavia.android.ui.viewmodels.MainViewModel

class MainActionLambda(
    private val processUiAction: (MainViewModel.ViewAction) -> kotlin.Unit,
    private val context: Context
) : () -> kotlin.Unit {
    override fun invoke() {
        processUiAction(MainViewModel.ViewAction.ForcedUpgradeUpdateClickedAction(context))
    }
}
