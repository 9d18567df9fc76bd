/*
 * Renders one row of an event-log lazy list: the DisplayedError at the given index, followed by a
 * 1 dp divider. Each row's click passes that row's own DisplayedError to onItemClick.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorsavia.android.ui.viewmodels.bikes.eventlog.DisplayedError
import com.dorsavia.design.components.divider.Divider

internal class EventLogItemsBuilder(
    private val dirtyInlined: Int,
    private val items: List<DisplayedError>,
    private val onItemClick: (DisplayedError) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // index comes from the lazy list and must be below items.size, or this lookup throws
        // IndexOutOfBoundsException.
        val item = items[index]
        EventLogComposables.EventLogItem(error = item, onItemClick = onItemClick)
        Divider(
            modifier = Modifier.height(1.dp)
        )
    }
}
