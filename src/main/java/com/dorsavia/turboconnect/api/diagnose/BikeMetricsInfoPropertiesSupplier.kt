package com.dorsavia.turboconnect.api.diagnose

import kotlin.jvm.functions.Function0

object BikeMetricsInfoPropertiesSupplier : Function0<Any?> {
    // Joins the static properties of every component into one collection
    override fun invoke(): Any {
        // The properties of each component are added in a fixed order: System, Motor, primary
        // battery, extender battery, then HMI.
        val propertiesList = t3.a_2(5, 7)
        propertiesList.d(BikeMetrics.System.Info.properties.toTypedArray())
        propertiesList.d(BikeMetrics.Motor.Info.properties.toTypedArray())
        propertiesList.d(BikeMetrics.Battery.Info.Primary.properties.toTypedArray())
        propertiesList.d(BikeMetrics.Battery.Info.Extender.properties.toTypedArray())
        propertiesList.d(BikeMetrics.HMI.Info.properties.toTypedArray())
        // The array is sized to the current element count, so every added property is copied.
        return n4.a_2.G0(propertiesList.h(arrayOfNulls<BikeStaticProperty>(propertiesList.g())))
    }
}
