/*
 * Links a component id to a firmware data id within one firmware bundle.
 */
package com.dorsavia.turboconnect.db.entity.firmware

data class FirmwareComponentDataXRef(
    val componentId: Int,
    val firmwareDataId: Int,
    val firmwareBundleId: Long
)
