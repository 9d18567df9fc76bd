/*
 * Mirrors the Component model as a storage entity with converters each way; only the id field is
 * renamed, to componentId, and every other field copies across unchanged.
 */
package com.dorsavia.turboconnect.db.entity.firmware

import com.dorsavia.turboconnect.model.ota.Component
import com.dorsavia.turboconnect.model.ota.Firmware

data class FirmwareComponent(
    val componentId: Int,
    val category: String,
    val manufacturer: String,
    val variant: String,
    val type: String,
    val firmware: Firmware
)

fun FirmwareComponent.toComponentModel() = Component(
    id = componentId,
    category = category,
    manufacturer = manufacturer,
    variant = variant,
    type = type,
    firmware = firmware
)

/**
 * Inverse of toComponentModel above.
 */
fun Component.toFirmwareComponentEntity() = FirmwareComponent(
    componentId = id,
    category = category,
    manufacturer = manufacturer,
    variant = variant,
    type = type,
    firmware = firmware
)
