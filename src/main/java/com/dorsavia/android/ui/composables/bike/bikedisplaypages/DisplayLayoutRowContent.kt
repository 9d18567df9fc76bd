/*
 * Fills a lazy list with one item per display layout, using LayoutItemKeyLambda for content types
 * and LayoutItemContent, wrapped as a composable lambda instance, to draw each item.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import app.bike.DisplayScreenLayout
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeNewPageEvent

/**
 * A lambda expression implementing LazyListScope.() -> Unit interface to put the
 *  layouts list data into list items.
 */
class DisplayLayoutRowContent(
    private val layouts: List<DisplayScreenLayout>,
    private val processUiAction: (BikeNewPageEvent) -> Unit
) : LazyListScope.() -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The count is layouts.size and the same list goes in as both items and layouts, so every
        // index is valid and the last-item check matches.
        scope.items(
            count = layouts.size,
            key = null,
            contentType = LayoutItemKeyLambda(layouts),
            itemContent = composableLambdaInstance(-1091073711, true, LayoutItemContent(layouts,
                layouts, processUiAction))
        )
    }
}
