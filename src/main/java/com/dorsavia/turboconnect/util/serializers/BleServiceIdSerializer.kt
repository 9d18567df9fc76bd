/*
 * Serializes BleServiceId as its Int id, decoded back through BleServiceId.from.
 */
package com.dorsavia.turboconnect.util.serializers

import com.dorsavia.turboconnect.model.BleServiceId

object BleServiceIdSerializer : IdSerializer<BleServiceId>("BleServiceId", { it.id }, BleServiceId::from)
