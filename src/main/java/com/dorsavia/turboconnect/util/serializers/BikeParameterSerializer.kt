/*
 * Serializes BikeParameter as its Int id, decoded back through BikeParameter.from.
 */
package com.dorsavia.turboconnect.util.serializers

import com.dorsavia.turboconnect.model.BikeParameter

object BikeParameterSerializer : IdSerializer<BikeParameter>("BikeParameter", { it.id }, BikeParameter::from)
