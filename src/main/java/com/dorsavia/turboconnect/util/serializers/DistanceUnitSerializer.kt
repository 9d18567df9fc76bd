/*
 * Serializes DistanceUnit as its Int id, decoded back through DistanceUnit.from.
 */
package com.dorsavia.turboconnect.util.serializers

import com.dorsavia.turboconnect.model.DistanceUnit

object DistanceUnitSerializer : IdSerializer<DistanceUnit>("DistanceUnit", { it.id }, DistanceUnit::from)
