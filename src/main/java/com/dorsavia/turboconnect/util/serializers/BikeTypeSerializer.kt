/*
 * Serializes BikeType as its Int id, decoded back through BikeType.from.
 */
package com.dorsavia.turboconnect.util.serializers

import com.dorsavia.turboconnect.model.BikeType

object BikeTypeSerializer : IdSerializer<BikeType>("BikeType", { it.id }, BikeType::from)
