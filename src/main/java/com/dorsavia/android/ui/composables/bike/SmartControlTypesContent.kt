/*
 * Defers a call to the smart control screen's ControlTypeList, carrying the selected type triple,
 * the full list of type triples and the action callback until a composer arrives.
 */
package com.dorsavia.android.ui.composables.bike

import androidx.compose.runtime.Composer
import app.bike.ProgressType
import compose.ComposeRuntimeHelpers.updateChangedFlags
import com.dorsavia.android.ui.viewmodels.bikes.smartControl.SmartControlAction

internal class SmartControlTypesContent(
    private val screen: SmartControlScreen,
    private val selectedType: Triple<ProgressType, Int, Int>,
    private val smartControlTypes: List<Triple<ProgressType, Int, Int>>,
    private val processUiAction: (SmartControlAction) -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The lowest bit of changed is set before updateChangedFlags, e.g. 0 goes in as 1.
     */
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) = screen.ControlTypeList(
        selectedType = selectedType,
        smartControlTypes = smartControlTypes,
        processUiAction = processUiAction,
        changed = updateChangedFlags(changed or 1),
        composer = p1,
    )
}
