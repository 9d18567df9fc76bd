/*
 * Holds composable lambdas that capture nothing from a call site, so one instance of each can be
 * shared by every caller. The badge, icon and empty lambdas first test the changed flags and call
 * skipToGroupEnd when the composer may skip. The badge lambda draws a plain Badge, the icon lambda
 * draws the bike-list icon, the empty lambda draws nothing, and the list lambda wraps the list it
 * receives in a ListContainer.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.BadgeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaKt
import com.dorsavia.android.R
import com.dorsavia.design.components.icon.TintedIconKt
import com.dorsavia.design.components.list.ListContainerKt
import resources.StringResources

// Shared composable lambdas of the bike screen, created once and reused.
object BikeScreenSingletons {

    /**
     * BikeConnectionContent passes this lambda as the badge slot of its BadgedBox.
     */
    val badgedBoxLambda: ComposableLambda = ComposableLambdaKt.c(-258323087, { boxScope: BoxScope, composer: Composer, i: Int ->
        if ((i and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            BadgeKt.Badge(null, 0L, 0L, null, composer, 0, 15)
        }
    }, false)

    val bikeListIconLambda: ComposableLambda = ComposableLambdaKt.c(-241644090, { composer: Composer, i: Int ->
        if ((i and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The content description is looked up from showBikeList through StringResources on
            // every run, and the testTag lets UI tests find the icon as bike_list_icon.
            TintedIconKt.TintedIcon(
                R.drawable.ic_bike_list,
                StringResources.stringResource(R.string.showBikeList, composer),
                null,
                BikeDetailsScreen.testTag("bike_list_icon"),
                0L,
                false,
                composer,
                0,
                52,
            )
        }
    }, false)

    /**
     * Emits nothing in either branch, so any slot filled with it stays empty.
     */
    val emptyContentLambda: ComposableLambda =
        ComposableLambdaKt.c(680460983, { composer: Composer, i: Int ->
            if ((i and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        }, false)

    /**
     * Unlike the other lambdas here, this one has no skip check, so ListContainer is called on
     * every invocation with a fresh ListItemsLambda over the given list.
     */
    val listContentLambda: ComposableLambda =
        ComposableLambdaKt.c(-2139463544, { list: List<*>, composer: Composer, i: Int ->
            ListContainerKt.ListContainer(null, ComposableLambdaKt.b(composer, 1674709428, ListItemsLambda(list)), composer, 48, 1)
        }, false)
}
