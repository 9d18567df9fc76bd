/*
 * Returns the LiveData properties followed by the Info properties as one combined list.
 */
package com.dorsavia.turboconnect.api.diagnose

internal object AllBikePropertiesProvider : () -> List<BikeProperty<*>> {
    override fun invoke(): List<BikeProperty<*>> = listOf(
        *BikeMetrics.LiveData.properties.toTypedArray(),
        *BikeMetrics.Info.properties.toTypedArray()
    )
}
