/*
 * Captures the arguments of one MetricItem call so Compose can run that call again with identical
 * inputs when it recomposes that scope.
 */
package com.dorsavia.android.ui.composables.ridedetails

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class MetricRowLambda(
    private val tmp1Rcvr: RideDetailsScreen2,
    private val titleId: Int,
    private val value: String,
    private val unitId: Int?,
    private val modifier: Modifier,
    private val changed: Int,
    private val default: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        force: Int,
    ) {
        // Setting bit 0 of the changed flags forces MetricItem to re-execute instead of skipping.
        // The force argument Compose passes in is not used.
        tmp1Rcvr.MetricItem(titleId,
            value, unitId, modifier, composer,
            updateChangedFlags(changed or 1),
            default)

    }
}
