/*
 * Maps a Kotlin class to the KSerializer for its values, so that a parameter can get its codec
 * from its type alone. The reified overload passes T::class to the KClass version, which matches
 * the class in a when and casts the result. Any class that is not listed gets the String
 * serializer. The JvmName makes Java callers see these as static methods of ObservableParameterKt.
 */
@file:JvmName("ObservableParameterKt")

package com.dorsavia.turboconnect.model

import com.dorsavia.turboconnect.util.serializers.BackupBatteryStateSerializer
import com.dorsavia.turboconnect.util.serializers.BikeTypeSerializer
import com.dorsavia.turboconnect.util.serializers.DistanceUnitSerializer
import com.dorsavia.turboconnect.util.serializers.FakeChannelSerializer
import com.dorsavia.turboconnect.util.serializers.LightModeSerializer
import com.dorsavia.turboconnect.util.serializers.SystemStateSerializer

import kotlin.reflect.KClass

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.IntArraySerializer
import kotlinx.serialization.builtins.LongArraySerializer
import kotlinx.serialization.builtins.serializer

/**
 * The serializer for the value type T, the one serializer(T::class) gives.
 */
inline fun <reified T : Any> serializer(): KSerializer<T> = serializer(T::class)

/**
 * Returns the serializer for a parameter value type; unknown types fall back to the string serializer.
 */
fun <T : Any> serializer(clazz: KClass<T>): KSerializer<T> {
    // The cast is unchecked because the when yields a serializer of an unknown type. It holds only
    // because each branch pairs a class with that class's own serializer, so a mismatched entry
    // fails where the serializer is used, not here.
    @Suppress("UNCHECKED_CAST")
    return when (clazz) {
        // Matching is by exact KClass equality, so a subclass of a listed type falls to the String
        // branch.
        String::class -> String.serializer()
        Char::class -> Char.serializer()
        Double::class -> Double.serializer()
        Float::class -> Float.serializer()
        Long::class -> Long.serializer()
        Int::class -> Int.serializer()
        // Primitive arrays need the builtin array serializers. Types such as Array<Int> or List
        // are not listed and get the String serializer.
        IntArray::class -> IntArraySerializer()
        LongArray::class -> LongArraySerializer()
        Short::class -> Short.serializer()
        Byte::class -> Byte.serializer()
        Boolean::class -> Boolean.serializer()
        Unit::class -> Unit.serializer()
        BatteryHardwareVersion::class -> BatteryHardwareVersion.serializer()
        BatteryError::class -> BatteryError.serializer()
        FirmwareVersion::class -> FirmwareVersion.serializer()
        PlwMotorAngleTorque::class -> PlwMotorAngleTorque.serializer()
        // These types use serializer objects from util.serializers instead of a generated
        // serializer().
        DistanceUnit::class -> DistanceUnitSerializer
        FakeChannel::class -> FakeChannelSerializer
        SystemState::class -> SystemStateSerializer
        SupportedTravelMode::class -> SupportedTravelMode.serializer()
        LightMode::class -> LightModeSerializer
        BackupBatteryState::class -> BackupBatteryStateSerializer
        BikeType::class -> BikeTypeSerializer
        HmiHardwareVersion::class -> HmiHardwareVersion.serializer()
        HmiSoftwareVersion::class -> HmiSoftwareVersion.serializer()
        HmiProtocolVersion::class -> HmiProtocolVersion.serializer()
        HmiErrorCode::class -> HmiErrorCode.serializer()
        CurrentRide::class -> CurrentRide.serializer()
        // The generated serializer handles the reason field through NakReasonSerializer, which is
        // named in the annotation on NakReason.
        NakResponse::class -> NakResponse.serializer()
        RideData::class -> RideData.serializer()
        HmiStatus::class -> HmiStatus.serializer()
        BikeLockData::class -> BikeLockData.serializer()
        DfuData::class -> DfuData.serializer()
        DfuRawInfo::class -> DfuRawInfo.serializer()
        DfuStateInfo::class -> DfuStateInfo.serializer()
        ScreenConfiguration::class -> ScreenConfiguration.serializer()
        AltitudeCalibrationData::class -> AltitudeCalibrationData.serializer()
        else -> String.serializer()
    } as KSerializer<T>
}
