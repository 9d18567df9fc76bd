/*
 * Shared callback that does nothing, for places that need a function but no action.
 */
package com.dorsavia.android.ui.composables.ridedetails

object EmptyUnitLambda : () -> Unit {
    override fun invoke() {
    }
}
