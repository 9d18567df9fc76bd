package com.dorsavia.turboconnect.api.diagnose


object BikeMetricsLiveDataPropertiesSupplier : Function0<Any?> {
    // Joins the live properties of every component into one collection
    override fun invoke(): Any {
        // Unlike the info supplier, this joins four groups and includes no HMI properties.
        return listOf(
            *BikeMetrics.System.LiveData.properties.toTypedArray(),
            *BikeMetrics.Motor.LiveData.properties.toTypedArray(),
            *BikeMetrics.Battery.LiveData.Primary.properties.toTypedArray(),
            *BikeMetrics.Battery.LiveData.Extender.properties.toTypedArray()
        )
    }
}
