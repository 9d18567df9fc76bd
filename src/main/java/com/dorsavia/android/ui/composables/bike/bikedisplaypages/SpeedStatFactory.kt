/*
 * Builds a speed Metric2 whose value is the zero string resource and whose unit label follows the
 * unit system's speed unit.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import android.content.Context
import app.bike.Metric2
import com.dorsavia.android.R
import com.dorsavia.android.utils.UnitSystem

object SpeedStatFactory : (Context, UnitSystem) -> Metric2 {
    /**
     * The unit text is looked up through speedUnit's stringResourceId, so a different UnitSystem
     * changes only the unit label.
     */
    override operator fun invoke(context: Context, unitSystem: UnitSystem) = Metric2(
        unit = context.getString(unitSystem.speedUnit.stringResourceId),
        value = context.getString(R.string.zero),
        key = context.getString(R.string.speed)
    )
}
