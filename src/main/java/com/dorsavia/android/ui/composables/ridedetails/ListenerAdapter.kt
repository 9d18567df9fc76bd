package com.dorsavia.android.ui.composables.ridedetails

import app.chart.series.j_2
import app.chart.series.u_2

/**
 * Forwards each series point callback to a Kotlin lambda.
 */
class ListenerAdapter(
    val handler: (j_2<out h8.f_2<*>>) -> Unit
) : u_2<h8.f_2<*>> {
    override fun a(valueSeriesPoint: j_2<out h8.f_2<*>>) {
        handler.invoke(valueSeriesPoint)
    }
}
