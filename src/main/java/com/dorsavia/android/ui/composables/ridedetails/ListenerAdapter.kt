/*
 * Lets a lambda act as a chart AttachListener by passing each attached ValueSeriesPoint straight
 * to the handler.
 */
package com.dorsavia.android.ui.composables.ridedetails

import app.chart.series.AttachListener
import app.chart.series.ValueSeriesPoint

class ListenerAdapter(
    val handler: (ValueSeriesPoint) -> Unit
) : AttachListener {
    override fun onAttach(valueSeriesPoint: ValueSeriesPoint) {
        handler.invoke(valueSeriesPoint)
    }
}
