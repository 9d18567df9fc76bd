package com.dorsavia.turboconnect.api.diagnose

import kotlin.jvm.functions.Function0

object BikeMetricsLiveDataPropertiesSupplier : Function0<Any?> {
    // Joins the live properties of every component into one collection
    override fun invoke(): Any {
        // Unlike the info supplier, this joins four groups and includes no HMI properties.
        val propertiesList = t3.a_2(4, 7)
        propertiesList.d(BikeMetrics.System.LiveData.properties.toTypedArray())
        propertiesList.d(BikeMetrics.Motor.LiveData.properties.toTypedArray())
        propertiesList.d(BikeMetrics.Battery.LiveData.Primary.properties.toTypedArray())
        propertiesList.d(BikeMetrics.Battery.LiveData.Extender.properties.toTypedArray())
        // The array is sized to the current element count, so every added property is copied.
        return n4.a_2.G0(propertiesList.h(arrayOfNulls<BikeLiveProperty>(propertiesList.g())))
    }
}
