/*
 * Handles a tap on one smart control type entry by sending SelectedSmartControlType with the
 * ProgressType from the triple's first slot; the triple's two Ints are not sent.
 */
package com.dorsavia.android.ui.composables.bike

import app.bike.ProgressType
import com.dorsavia.android.ui.viewmodels.bikes.smartControl.SmartControlAction

internal class SmartControlTypeClickHandler(
    private val processUiAction: (SmartControlAction) -> Unit,
    private val smartControlType: Triple<ProgressType, Int, Int>,
) : Function0<Unit> {
    override fun invoke() = processUiAction(
        SmartControlAction.SelectedSmartControlType(
            type = smartControlType.first,
        ),
    )
}
