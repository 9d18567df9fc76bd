/*
 * Flattens the nested OTA settings model into a database entity, keyed by bike serial number and
 * firmware bundle id.
 */
@file:JvmName("OtaSettingsKt")

package com.dorsavia.turboconnect.model.ota

import com.dorsavia.turboconnect.db.entity.OtaSettings as OtaSettingsEntity

fun OtaSettings.toOtaSettingsEntity(bikeSN: String, firmwareBundleId: Long): OtaSettingsEntity {
    // Arguments are positional, so their order must match the entity constructor. A missing part
    // yields null fields, except the eight scaling values, which fall back to 0.
    return OtaSettingsEntity(
        bikeSN,
        firmwareBundleId,
        hmi?.hardwareVersion,
        hmi?.firmwareVersion,
        hmi?.autoOff,
        battery1?.model,
        battery1?.mcuType,
        battery1?.firmwareVersion,
        motor?.motorId,
        motor?.firmwareVersion,
        motor?.accelerationResponse,
        motor?.cadenceControl,
        motor?.profileScalingEco ?: 0,
        motor?.profileScalingTrail ?: 0,
        motor?.profileScalingTurbo ?: 0,
        motor?.profileScalingSmart ?: 0,
        motor?.currentScalingEco ?: 0,
        motor?.currentScalingTrail ?: 0,
        motor?.currentScalingTurbo ?: 0,
        motor?.currentScalingSmart ?: 0
    )
}
