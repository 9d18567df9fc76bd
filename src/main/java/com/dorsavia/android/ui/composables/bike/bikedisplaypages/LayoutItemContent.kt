/*
 * Renders one cell of the layouts list: it looks up the layout at the given index, picks the card
 * size from its screen width, and calls BikeNewPageScreen.RenderCellComponent with a
 * LayoutSelectLambda built from the action handler and that layout.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeNewPageEvent
import app.bike.DisplayScreenLayout
import app.bike.ScreenWidth

/**
 * A lambda expression implementing LazyItemScope.(Int, Composer?, Int) -> Unit interface
 *  to render a layout item that processes an action when the user clicks it.
 */
class LayoutItemContent(
    private val items: List<DisplayScreenLayout>,
    private val layouts: List<DisplayScreenLayout>,
    private val processUiAction: (BikeNewPageEvent) -> Unit
) : LazyItemScope.(Int, Composer?, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer?, flag: Int) {
        // The index must lie within items; DisplayLayoutRowContent passes count layouts.size and
        // the same list for both, so it stays in range.
        val layout = items[index]
        val isWide = layout.displayType == ScreenWidth.Wide
        // Wide layouts get a 192 by 160 card, all others 220 by 130 (width by height).
        val itemHeight = if (isWide) 160 else 130
        val calculatedWidth = if (isWide) 192 else 220
        // Checked against layouts, not items; the two agree only when both are the same list.
        val isEndOfItems = index == layouts.lastIndex
        // The changed value is a fixed constant, and the incoming flag is ignored.
        BikeNewPageScreen.RenderCellComponent(
            isEndOfItems = isEndOfItems,
            cardWidth = calculatedWidth,
            cardHeight = itemHeight,
            sections = layout.sections,
            onSelectLayoutClick = LayoutSelectLambda(processUiAction, layout),
            composer = composer,
            changed = 200704
        )
    }
}
