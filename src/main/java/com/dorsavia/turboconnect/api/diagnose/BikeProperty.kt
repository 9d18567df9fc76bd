package com.dorsavia.turboconnect.api.diagnose

/**
 * Defines access to a bike property.
 * @see [BikeLiveProperty]
 * @see [BikeStaticProperty]
 */
interface BikeProperty<out T>
