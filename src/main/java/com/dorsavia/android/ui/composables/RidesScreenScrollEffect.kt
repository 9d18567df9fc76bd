/*
 * Reports the list's first visible item index as FirstVisibleIndex events, suspending for as long
 * as the caller's coroutine runs.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import com.dorsavia.android.ui.viewmodels.ListScreenEvent

private suspend fun RidesScreenScrollEffect(
    listState: LazyListState, processUiAction: (ListScreenEvent) -> Unit
) {
    // snapshotFlow emits only when the index differs from its last value, so scrolling within one
    // item sends nothing.
    snapshotFlow { listState.firstVisibleItemIndex }.collect {
        processUiAction(ListScreenEvent.FirstVisibleIndex(it))
    }
}
