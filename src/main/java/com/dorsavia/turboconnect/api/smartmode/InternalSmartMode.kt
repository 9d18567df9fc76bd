/*
 * Internal smart-mode contract exposing travel mode, texts and tunable parameters;
 * isSoftwareSmartMode defaults to false.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.model.tune.TravelMode

internal interface InternalSmartMode {
    val travelMode: TravelMode
    val isSoftwareSmartMode: Boolean get() = false
    val displayName: String
    val description: String
    val tunableParameters: List<SmartParameter<*, *>>
}
