/*
 * Describes a watched parameter: which BikeParameter it is, and the serializer for its value type
 * R.
 */
package com.dorsavia.turboconnect.model

import kotlinx.serialization.KSerializer

interface ObservableParameter<R> {
    val serializer: KSerializer<R>
    val bikeParameter: BikeParameter
}
