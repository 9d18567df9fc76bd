/*
 * Holds the arguments of one otherSection call so Compose can run it again later; invoking it with
 * a Composer replays that call on bikeStatusScreen with the stored values.
 */
package com.dorsavia.android.ui.composables.bike.status

import androidx.compose.runtime.Composer
import compose.ComposeRuntimeHelpers
import com.dorsavia.android.ui.viewmodels.bikes.status.NavigationEvent
import com.dorsavia.design.components.list.ListItemRenderer
import kotlin.jvm.internal.Lambda

class BikeStatusContentLambda(
    private val bikeStatusScreen: BikeStatusScreen,
    private val listItemRenderer: ListItemRenderer,
    private val isMoreInfoEnabled: Boolean,
    private val isBikeOtaEnabled: Boolean,
    private val processUiAction: (NavigationEvent) -> Unit,
    private val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The passed Int is ignored; the stored changed flags get their lowest bit set and go
        // through updateChangedFlags before being handed on with the new Composer.
        bikeStatusScreen.otherSection(listItemRenderer, isMoreInfoEnabled, isBikeOtaEnabled, processUiAction, p1, ComposeRuntimeHelpers.updateChangedFlags(changed or 1))
    }
}
