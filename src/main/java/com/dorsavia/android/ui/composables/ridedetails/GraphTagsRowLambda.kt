/*
 * Fills a lazy row with one item per graph tag from a successful graphs result. Each item gets a
 * content type picked by ContentTypeSelectorLambda and content from GraphTagItemLambda, which
 * receives the tag list and the action handler.
 */
package com.dorsavia.android.ui.composables.ridedetails

import androidx.compose.foundation.lazy.LazyListScope
import com.dorsavia.android.ui.viewmodels.GraphsResult
import com.dorsavia.android.ui.viewmodels.ScreenAction
import kotlin.jvm.internal.Lambda

class GraphTagsRowLambda(
    private val graphViewState: GraphsResult.Success2,
    private val processUiAction: (ScreenAction) -> Unit
) : Lambda<Unit>(1), (LazyListScope) -> Unit {

    override fun invoke(lazyRowScope: LazyListScope) {
        val graphTags = graphViewState.graphTags
        // The null key makes items keyed by position. With no tags, the row is empty.
        lazyRowScope.items(
            graphTags.size,
            null,
            GraphTagContentTypeLambda(graphTags, ContentTypeSelectorLambda),
            androidx.compose.runtime.internal.b_2.c(
                -632812321,
                GraphTagItemLambda(graphTags, processUiAction),
                true
            )
        )
    }

}
