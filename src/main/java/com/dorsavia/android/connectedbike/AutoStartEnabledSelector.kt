/*
 * Reads a bike's auto ride recording flag, usable as a function value.
 */
package com.dorsavia.android.connectedbike

import com.dorsavia.bikes.database.Bike

internal object AutoStartEnabledSelector : (Bike) -> Boolean {
    override fun invoke(bike: Bike): Boolean = bike.autoRideRecordingEnabled
}
