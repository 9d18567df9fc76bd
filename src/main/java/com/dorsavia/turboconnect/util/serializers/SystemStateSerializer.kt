/*
 * Serializes SystemState as its Int id, decoded back through SystemState.from.
 */
package com.dorsavia.turboconnect.util.serializers

import com.dorsavia.turboconnect.model.SystemState

object SystemStateSerializer : IdSerializer<SystemState>("SystemState", { it.id }, SystemState::from)
