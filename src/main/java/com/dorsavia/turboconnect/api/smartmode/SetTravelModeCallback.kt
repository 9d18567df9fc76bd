/*
 * Records a read number as impl.lastTravelMode by converting it to Int and mapping it through
 * TravelMode.fromValue, then returns Success.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.tune.TravelMode

internal class SetTravelModeCallback(private val impl: SmartModeImpl) : (Number) -> Result<Unit> {
    override fun invoke(value: Number): Result<Unit> {
        impl.lastTravelMode.set(TravelMode.fromValue(value.toInt()))
        return Success()
    }
}
