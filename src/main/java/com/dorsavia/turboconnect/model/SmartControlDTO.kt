/*
 * Turns the decoded settings DTOs into database entity objects by copying fields without
 * validation. The bike-type and setting conversions take a fileVersion from the caller, which the
 * DTOs do not carry. The setting conversion calls the generic and heart-rate conversions itself,
 * so one call builds the whole settings entity with both nested parts.
 */
package com.dorsavia.turboconnect.model

import com.dorsavia.turboconnect.db.entity.SmartControlBikeTypeParams
import com.dorsavia.turboconnect.db.entity.SmartControlGenericParams
import com.dorsavia.turboconnect.db.entity.SmartControlHeartRateParams
import com.dorsavia.turboconnect.db.entity.SmartControlSetting
import com.dorsavia.turboconnect.util.currentTimeSeconds

/**
 * The caller chooses fileVersion, and the same value is stamped onto the entity.
 */
fun SmartControlBikeTypeParamsDTO.toSmartControlBikeTypeParams(fileVersion: String): SmartControlBikeTypeParams {
    // The leading 0L is the only positional argument and binds to the entity's first constructor
    // parameter. Every other value is passed by name.
    return SmartControlBikeTypeParams(
        0L,
        fileVersion = fileVersion,
        agileId = agileId,
        bikeType = bikeType,
        correctionFactor = correctionFactor,
        estimatedAverageSpeed = estimatedAverageSpeed,
        distance = distance,
        duration = duration,
        batteryCapacity = batteryCapacity,
        maxCurrentAmpere = maxCurrentAmpere,
        systemVoltageVolts = systemVoltageVolts,
        bikeWeight = bikeWeight,
        rollingResistance = rollingResistance,
        aeroDragCda = aeroDragCda
    )
}

/**
 * Field names are copied one to one; the DTO keeps the service's spelling dinstanceSliderMaxValue.
 */
fun SmartControlGenericParamsDTO.toSmartControlGenericParams(): SmartControlGenericParams {
    // Only the distance slider value goes through toLong(). The computing interval and time slider
    // value are passed unchanged, so their DTO types must already match the entity's.
    return SmartControlGenericParams(
        computingInterval = computingInterval,
        timeSliderMaxValue = timeSliderMaxValue,
        distanceSliderMaxValue = dinstanceSliderMaxValue.toLong()
    )
}

/**
 * Unlike the bike-type and setting conversions, this needs no fileVersion. The nine values are
 * copied by name with no range checks.
 */
fun SmartControlHeartRateParamsDTO.toSmartControlHeartRateParams(): SmartControlHeartRateParams {
    return SmartControlHeartRateParams(
        movingAverageInterval = movingAverageInterval,
        increaseStep = increaseStep,
        decreaseStep = decreaseStep,
        increaseInterval = increaseInterval,
        decreaseInterval = decreaseInterval,
        increaseResponseInterval = increaseResponseInterval,
        decreaseResponseInterval = decreaseResponseInterval,
        topAbsoluteDeviationDecrease = topAbsoluteDeviationDecrease,
        restartInterval = restartInterval,
    )
}

/**
 * lastUpdatedInSeconds is taken from the clock at conversion time, not from the payload, so
 * converting the same DTO twice gives different timestamps. The nested generic and heart-rate
 * params are converted here too.
 */
fun SmartControlSettingsDTO.toSmartControlSetting(fileVersion: String): SmartControlSetting {
    // The nested conversions run while the arguments are evaluated, so if either throws, no
    // setting is built.
    return SmartControlSetting(
        fileVersion = fileVersion,
        lastUpdatedInSeconds = currentTimeSeconds(),
        info = info,
        description = description,
        version = version,
        expirationInterval = expirationInterval,
        genericParams = genericParamsDTO.toSmartControlGenericParams(),
        heartRateParams = heartRateParamsDTO.toSmartControlHeartRateParams(),
    )
}
