/*
 * Fills a lazy list with one item per service log. Each item has a null key and a content type
 * looked up by index. Each row is drawn by ServiceLogItemContent, wrapped as a composable lambda
 * instance.
 */
package com.dorsavia.android.ui.composables.bike

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import com.dorsavia.android.ui.viewmodels.bikes.service.BikeServiceAction
import com.dorsavia.android.ui.viewmodels.bikes.service.DisplayBikeServiceLog

class ServiceLogListContent(
    private val dirty: Int,
    private val logs: List<DisplayBikeServiceLog>,
    private val processUiAction: (BikeServiceAction) -> Unit,
    private val isCompleted: Boolean,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // The item count is logs.size, so an empty list adds no rows, and neither the content-type
        // mapper nor the row content is called.
        lazyListScope.items(
            logs.size,
            null,
            IndexedItemContentMapper(logs, NullContentTypeFunction),
            composableLambdaInstance(
                -632812321,
                true,
                ServiceLogItemContent(dirty, logs, processUiAction, isCompleted)
            )
        )
    }
}
