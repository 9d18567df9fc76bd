/*
 * Wraps the handler as a no-argument callback that sends WriteUserPreferences with the UnitSystem
 * captured when the object was built.
 */
package com.dorsavia.android.ui.composables.bike.status

import com.dorsavia.android.ui.viewmodels.ScreenAction2 as MoreUiAction
import com.dorsavia.android.utils.UnitSystem

class UnitChangeLambda(private val processUiAction: (MoreUiAction) -> Unit, private val unit: UnitSystem) : () -> Unit {
    override fun invoke() {
        processUiAction(MoreUiAction.WriteUserPreferences(unit))
    }
}
