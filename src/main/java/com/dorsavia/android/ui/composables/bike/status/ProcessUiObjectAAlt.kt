/*
 * A no-argument callback that passes ScreenAction2.SingletonActionA to processUiAction each time
 * it is invoked.
 */
package com.dorsavia.android.ui.composables.bike.status

import com.dorsavia.android.ui.viewmodels.ScreenAction2

internal class ProcessUiObjectAAlt(
    private val processUiAction: (ScreenAction2) -> Unit,
) : () -> Unit {
    override fun invoke() {
        processUiAction(ScreenAction2.SingletonActionA)
    }
}
