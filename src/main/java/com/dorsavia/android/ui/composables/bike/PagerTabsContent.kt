/*
 * Draws one tab per page title and links each tab to the pager. A tab is selected when its index
 * equals pagerState.currentPage. Clicking it hands the coroutine scope, pager state and that index
 * to PagerScrollClickHandler. Titles are drawn by TabTitleContent, and colors come from the
 * current LocalColors palette.
 */
package com.dorsavia.android.ui.composables.bike

import androidx.compose.material.b7_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.b_2
import androidx.compose.ui.Modifier
import com.google.accompanist.pager.PagerState
import com.dorsavia.design.color.ColorPalette
import com.dorsavia.design.color.LocalColors
import kotlinx.coroutines.CoroutineScope
import uiutil.ComposeUiHelpers

class PagerTabsContent constructor(
    private val pages: List<String>,
    private val pagerState: PagerState,
    private val coroutineScope: CoroutineScope,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The index is kept by hand beside the for loop. tabIndex2 holds the next index and is
        // assigned only after the tab is emitted.
        var tabIndex = 0
        for (title in this.pages) {
            val tabIndex2 = tabIndex + 1
            // A negative index can only mean the counter wrapped past Int.MAX_VALUE, which is
            // reported as an ArithmeticException.
            if (tabIndex < 0) {
                throw ArithmeticException("Index overflow has happened.")
            }
            // With three titles and currentPage 1, only the middle tab is selected.
            val isSelected = pagerState.currentPage == tabIndex
            // Unselected tabs use onSecondary and the selected one uses onPrimaryContainer, both
            // read from the palette for each tab.
            val unselectedContentColor = (composer.consume(LocalColors) as ColorPalette).onSecondary
            val selectedContentColor = (composer.consume(LocalColors) as ColorPalette).onPrimaryContainer
            val modifier = ComposeUiHelpers.padding(Modifier, 0.0f, 16.0f, 1)
            b7_2.a(isSelected, PagerScrollClickHandler(coroutineScope, pagerState, tabIndex), modifier, false, b_2.b(composer, -1559683334, TabTitleContent(title)), null, null, selectedContentColor, unselectedContentColor, composer, 24960, 104)
            tabIndex = tabIndex2
        }
    }
}
