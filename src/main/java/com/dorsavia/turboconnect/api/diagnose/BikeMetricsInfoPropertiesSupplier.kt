/*
 * Returns one flat list of the Info properties of system, motor, primary battery, extender battery
 * and HMI, in that order; spreading each group keeps duplicates and builds a new list per call.
 */
package com.dorsavia.turboconnect.api.diagnose


object BikeMetricsInfoPropertiesSupplier : Function0<Any?> {
    // Joins the static properties of every component into one collection
    override fun invoke(): Any {
        return listOf(
            *BikeMetrics.System.Info.properties.toTypedArray(),
            *BikeMetrics.Motor.Info.properties.toTypedArray(),
            *BikeMetrics.Battery.Info.Primary.properties.toTypedArray(),
            *BikeMetrics.Battery.Info.Extender.properties.toTypedArray(),
            *BikeMetrics.HMI.Info.properties.toTypedArray()
        )
    }
}
