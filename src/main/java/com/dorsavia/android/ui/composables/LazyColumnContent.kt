/*
 * Fills a lazy list with one row per ride summary, followed by an optional loading footer row.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.lazy.LazyListScope
import com.dorsavia.android.ui.viewmodels.ListScreenEvent
import com.dorsavia.android.ui.viewmodels.RideListState
import com.dorsavia.android.ui.viewmodels.RideSummaryState
import com.dorsavia.android.ui.viewmodels.RidesScreenState

class LazyColumnContent(val viewState: RidesScreenState, val processUiAction: Function1<ListScreenEvent, Unit>, val dirty: Int) : Function1<LazyListScope, Unit> {
    override fun invoke(it: LazyListScope) {
        // Requires ridesState to be HasRides; any other state makes this cast throw
        // ClassCastException.
        val rides: List<RideSummaryState> = (viewState.ridesState as RideListState.HasRides).rides
        // Because key is null, rows are tied to their position, so reordering rides does not carry
        // a row's state with its ride.
        it.items(
            count = rides.size,
            key = null,
            contentType = ItemsIndexLambda(rides),
            itemContent = androidx.compose.runtime.internal.b_2.c(-1091073711, StatusItemsContent(rides, viewState, processUiAction, dirty), true),
        )
        // The footer is placed after all ride rows.
        if (viewState.showLoadingIndicatorFooter) {
            it.item(key = null, contentType = null, content = RidesListItemLambda)
        }
    }
}
