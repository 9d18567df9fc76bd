/*
 * Composable content for a list group. When invoked, it asks the given ListItemRenderer to render
 * the stored items under the bike_options_group test tag on the caller's Composer.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.runtime.Composer
import com.dorsavia.design.components.list.StyledListGroupItemHolder
import com.dorsavia.design.components.list.ListItemRenderer

class BikeOptionsListContent(
    private val items: List<StyledListGroupItemHolder>
) : Function3<ListItemRenderer, Composer, Int, Unit> {
    override fun invoke(render: ListItemRenderer, composer: Composer, dirty: Int) {
        // Every argument except the test tag, the items and the composer is a fixed literal, so
        // what gets drawn varies only with items.
        render.render(
            null,
            BikeDetailsScreen.testTag("bike_options_group"),
            null,
            null,
            0L,
            items,
            composer,
            2359296,
            29
        )
    }
}
