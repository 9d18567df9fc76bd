/*
 * Serializes LightMode as its Int id, decoded back through LightMode.from.
 */
package com.dorsavia.turboconnect.util.serializers

import com.dorsavia.turboconnect.model.LightMode

object LightModeSerializer : IdSerializer<LightMode>("LightMode", { it.id }, LightMode::from)
