/*
 * Serializes NakReason as its Int id, decoded back through NakReason.from.
 */
package com.dorsavia.turboconnect.util.serializers

import com.dorsavia.turboconnect.model.NakReason

object NakReasonSerializer : IdSerializer<NakReason>("NakReason", { it.id }, NakReason::from)
