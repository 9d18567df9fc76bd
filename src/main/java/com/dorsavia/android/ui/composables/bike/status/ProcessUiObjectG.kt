/*
 * A no-argument callback that sends ScreenAction2.SingletonActionG to processUiAction on every
 * call.
 */
package com.dorsavia.android.ui.composables.bike.status

import com.dorsavia.android.ui.viewmodels.ScreenAction2

internal class ProcessUiObjectG(
    private val processUiAction: (ScreenAction2) -> Unit,
) : () -> Unit {
    override fun invoke() {
        processUiAction(ScreenAction2.SingletonActionG)
    }
}
