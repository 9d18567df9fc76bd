/*
 * Draws one row of the startup assist mode list: the mode name, then a radio button or, while that
 * mode is being updated, a small progress indicator. Selection comes from
 * viewState.selectedAssistModeMetric, and taps go back through processUiAction as
 * StartupAssistAction values. A divider comes before every row except the first.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import bike.BikeMode
import com.dorsavia.android.ui.viewmodels.bikes.StartupAssistAction
import com.dorsavia.android.ui.viewmodels.bikes.StartupAssistModeViewState
import com.dorsavia.design.color.LocalColorPalette
import com.dorsavia.design.components.divider.PinDivider
import com.dorsavia.design.components.progressindicator.IndicatorSize
import com.dorsavia.design.components.progressindicator.ProgressIndicator
import com.dorsavia.design.components.text.BasicText

/**
 * The lazy list calls this with the item scope, the row index, the composer and a changed bit set.
 * items, viewState and processUiAction are fixed when the object is built.
 */
private class BikeModeListItem(
    private val items: List<BikeMode>,
    private val viewState: StartupAssistModeViewState,
    private val processUiAction: (StartupAssistAction) -> Unit
) :
    Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var changedFlags = changed
        // When the bits in mask 14 are clear, the scope is recorded as 4 if the composer saw it
        // change and as 2 if not. The index is handled the same way with mask 112 and the values
        // 32 or 16.
        if (changed and 14 == 0) {
            changedFlags = changed or if (composer.changed(lazyItemScope)) 4 else 2
        }
        if (changed and 112 == 0) {
            changedFlags = changedFlags or if (composer.changed(index)) 32 else 16
        }
        // The row is skipped only when the masked flags are exactly 146. For example, changed 128
        // with the scope and index both unchanged gives 128 or 2 or 16 = 146, so the row is
        // skipped. A changed index gives 162, so the row is drawn again.
        if (changedFlags and 731 == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }


        val mode = items[index]
        // This is false when there is no selected metric or its data() is null. Otherwise it is
        // true only for the mode whose id matches.
        val selected = viewState.selectedAssistModeMetric
            ?.data()
            ?.let {
                it.id == mode.id
            } ?: false

        // Three modes give two dividers.
        if (index != 0) {
            PinDivider()
        }

        Row(
            modifier = androidx.compose.foundation.layout.m1_2.i(
                Modifier.padding(horizontal = 16.dp)
            ),
            horizontalArrangement = Arrangement.g,
            verticalAlignment = Alignment.j
        ) {
            BasicText(
                text = mode.name,
                modifier = Modifier
                    .padding(vertical = 16.dp),
                testTag = ScreenTags["assist-mode-name"]
            )

            val updatingMode = viewState.updatingAssistMode
            // Only the row whose id equals updatingAssistMode shows the progress indicator. When
            // updatingAssistMode is null, every row shows a radio button.
            if (updatingMode == null || updatingMode != mode.id) {
                RadioButton(
                    selected = selected,
                    onClick = {
                        if (!selected) {
                            // Tapping an unselected mode asks to select it. Tapping the already
                            // selected mode dispatches Load instead.
                            processUiAction(StartupAssistAction.SelectedMode(mode))
                        } else {
                            processUiAction(StartupAssistAction.Load)
                        }
                    },
                    colors = RadioButtonDefaults
                        .colors(
                            selectedColor = LocalColorPalette.current.onSecondary,
                            unselectedColor = LocalColorPalette.current.onSecondary,
                            disabledColor = LocalColorPalette.current.primaryContainer,
                        )
                )
            } else {
                ProgressIndicator(
                    indicatorSize = IndicatorSize.ExtraSmall,
                    color = LocalColorPalette.current.secondaryContainer,
                    modifier = androidx.compose.foundation.layout.q1_2()
                        .padding(end = 16.dp)
                )
            }
        }
    }
}
