/*
 * Room type converters that turn dates and app types into plain column values and back. Dates are
 * stored as epoch-millisecond Longs, some types as Int ids and others as strings. Each to/from
 * pair must round-trip, because rows already on disk are read back only through the matching
 * method.
 */
package com.dorsavia.turboconnect.db

import androidx.room.TypeConverter
import com.dorsavia.turboconnect.db.entity.bikesettings.SmartControlEventType
import com.dorsavia.turboconnect.db.entity.error.ErrorRecordState
import com.dorsavia.turboconnect.model.ProtocolEncryptionMethod
import com.dorsavia.turboconnect.pubsub.Component
import java.util.Date

class Converters {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        // Null passes through both date converters, so nullable Date columns stay NULL; a stored
        // 1000 comes back as a Date one second after the epoch.
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun fromProtocolEncryptionMethod(protocolEncryptionMethod: ProtocolEncryptionMethod) = protocolEncryptionMethod.id

    @TypeConverter
    fun toProtocolEncryptionMethod(protocolEncryptionMethodId: Int): ProtocolEncryptionMethod {
        return ProtocolEncryptionMethod.from(protocolEncryptionMethodId)
    }

    @TypeConverter
    fun fromComponent(component: Component) = when (component) {
        // These strings are what lands in the column. Renaming one leaves older rows unreadable,
        // because toComponent throws on any string it does not list. The when has no else branch,
        // so a new Component value will not compile until it is mapped here.
        Component.BATTERY -> "battery"
        Component.MOTOR -> "motor"
        Component.HMI -> "hmi"
        Component.BATTERY_EXTENDER -> "batteryExtender"
    }

    @TypeConverter
    fun toComponent(component: String) = when (component) {
        "battery" -> Component.BATTERY
        "motor" -> Component.MOTOR
        "hmi" -> Component.HMI
        "batteryExtender" -> Component.BATTERY_EXTENDER
        else -> throw IllegalArgumentException("No mapping for value $component")
    }

    @TypeConverter
    fun fromSmartControlEventType(smartControlEventType: SmartControlEventType) =
        smartControlEventType.key

    @TypeConverter
    fun toSmartControlEventType(key: String) = SmartControlEventType.from(key)

    @TypeConverter
    fun fromErrorRecordState(state: ErrorRecordState) = state.id

    @TypeConverter
    fun toErrorRecordState(value: Int) = ErrorRecordState.from(value)
}
