/*
 * Draws the list content for a MoreScreenState through MoreScreen.instance and the given
 * ListItemRenderer: first an optional debug group when showDebugOption is true, then the account,
 * support and legal groups, a footer and a spacer.
 */
package com.dorsavia.android.ui.composables.bike.status

import androidx.compose.foundation.layout.m1_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import chart.pkginfo.CoroutineUtils
import com.dorsavia.android.ui.viewmodels.MoreScreenState
import com.dorsavia.android.ui.viewmodels.ScreenAction
import com.dorsavia.design.components.list.ListItemRenderer
import kotlin.jvm.internal.Lambda

class StyledListLambda(
    private val viewState: MoreScreenState,
    private val processUiAction: (ScreenAction) -> Unit,
    private val dirty: Int
) : Lambda<Unit>(3), Function3<ListItemRenderer, Composer, Int, Unit> {
    override fun invoke(p1: ListItemRenderer, p2: Composer, p3: Int) {
        // This replaceable group wraps only the conditional debug part, so the slots after it line
        // up whether or not the debug group is drawn; it must close before the fixed groups.
        p2.startReplaceableGroup(-848998959)
        if (viewState.showDebugOption) {
            val moreScreen = MoreScreen.instance
            val action = processUiAction
            p2.startReplaceableGroup(1157296644)
            // True when processUiAction differs from the value recorded on the previous
            // composition.
            val changed = p2.changed(action)
            // Reuse the remembered callback unless processUiAction changed
            var o3 = p2.rememberedValue()
            // Empty means nothing was remembered yet, as on the first composition.
            if (changed || o3 == Composer.Companion.Empty) {
                o3 = { processUiAction(ScreenAction.ToggleDebugScreen) }
                p2.updateRememberedValue(o3)
            }
            p2.endReplaceableGroup()
            // The remembered value is always the lambda built above, so the cast holds.
            moreScreen.showDebugGroup(p1, o3 as () -> Unit, p2, 392)
        }
        p2.endReplaceableGroup()
        val moreScreen = MoreScreen.instance
        val unitMeasurementStringId = viewState.unitMeasurementStringId
        moreScreen.showAccountGroup(p1, unitMeasurementStringId, p2, 392)
        moreScreen.showSupportGroup(p1, p2, 56)
        moreScreen.showLegalGroup(p1, p2, 56)
        moreScreen.showFooter(p2, 6)
        CoroutineUtils.spacer(m1_2.j(Modifier, 0), p2, 6)
    }
}
