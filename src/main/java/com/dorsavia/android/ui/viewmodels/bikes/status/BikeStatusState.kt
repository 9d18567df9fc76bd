/*
 * Defines the status updates for the bike status screen as a sealed hierarchy: signals that carry
 * no data are singleton objects, and each update with data wraps a single Resource or SpeedUnit
 * field. These are plain classes, so each one writes its own equals, hashCode and toString to get
 * value equality. Because the hierarchy is sealed, a when over BikeStatusState can be exhaustive.
 * Equality also checks the concrete subclass, so two different updates that hold the same Resource
 * are never equal.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status

import app.bike.Resource
import com.dorsavia.android.utils.SpeedUnit

sealed class BikeStatusState {
    /**
     * Carries the bike's display name and whether it counts as connected, and is compared on both
     * fields.
     */
    class BikeInfo(val name: String, val isBikeConnected: Boolean) : BikeStatusState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BikeInfo) return false

            // Returns false at the first field that differs, and true only when the name and the
            // flag both match.
            if (name != other.name) return false
            if (isBikeConnected != other.isBikeConnected) return false

            return true
        }

        override fun hashCode(): Int {
            // Uses the usual 31-multiplier combine, consistent with equals: a name of "A" (hash
            // 65) with connected true gives 65 * 31 + 1 = 2016, and disconnected gives 2015.
            var result = name.hashCode()
            result = 31 * result + (if (isBikeConnected) 1 else 0)
            return result
        }

        override fun toString(): String {
            // Prints in the same format a data class would, e.g. BikeInfo(name=City,
            // isBikeConnected=true).
            return "BikeInfo(name=$name, isBikeConnected=$isBikeConnected)"
        }
    }

    /**
     * A singleton signal: as an object it is equal only to itself, so it needs no equals override.
     */
    object BikeConnected : BikeStatusState()

    object BikeDisconnected : BikeStatusState()

    /**
     * Wraps the primary battery serial number in a Resource, so its Loading state travels in the
     * same update as the value.
     */
    class BatteryPrimarySerialNumber(val serialNumber: Resource<String>) : BikeStatusState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The !is check also rejects other BikeStatusState subclasses, even when they wrap an
            // equal Resource.
            if (other !is BatteryPrimarySerialNumber) return false

            if (serialNumber != other.serialNumber) return false

            return true
        }

        override fun hashCode(): Int {
            // The hash is the wrapped Resource's hash alone, which matches equals comparing only
            // that field.
            return serialNumber.hashCode()
        }

        override fun toString(): String {
            return "BatteryPrimarySerialNumber(serialNumber=$serialNumber)"
        }
    }

    /**
     * Holds the range extender battery's maximum capacity as an Int inside a Resource.
     */
    class BatteryExtenderMaxCapacity(val maxCapacity: Resource<Int>) : BikeStatusState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BatteryExtenderMaxCapacity) return false

            if (maxCapacity != other.maxCapacity) return false

            return true
        }

        override fun hashCode(): Int {
            return maxCapacity.hashCode()
        }

        override fun toString(): String {
            return "BatteryExtenderMaxCapacity(maxCapacity=$maxCapacity)"
        }
    }

    class BatteryExtenderSerialNumber(val serialNumber: Resource<String>) : BikeStatusState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BatteryExtenderSerialNumber) return false

            if (serialNumber != other.serialNumber) return false

            return true
        }

        override fun hashCode(): Int {
            return serialNumber.hashCode()
        }

        override fun toString(): String {
            return "BatteryExtenderSerialNumber(serialNumber=$serialNumber)"
        }
    }

    class MotorSerialNumber(val serialNumber: Resource<String>) : BikeStatusState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MotorSerialNumber) return false

            if (serialNumber != other.serialNumber) return false

            return true
        }

        override fun hashCode(): Int {
            return serialNumber.hashCode()
        }

        override fun toString(): String {
            return "MotorSerialNumber(serialNumber=$serialNumber)"
        }
    }

    /**
     * The speed limit travels as a Resource<String> rather than a number, so consumers get text,
     * not a value to calculate with.
     */
    class MotorSpeedLimit(val speedLimit: Resource<String>) : BikeStatusState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MotorSpeedLimit) return false

            if (speedLimit != other.speedLimit) return false

            return true
        }

        override fun hashCode(): Int {
            return speedLimit.hashCode()
        }

        override fun toString(): String {
            return "MotorSpeedLimit(speedLimit=$speedLimit)"
        }
    }

    class DisplaySerialNumber(val serialNumber: Resource<String>) : BikeStatusState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DisplaySerialNumber) return false

            if (serialNumber != other.serialNumber) return false

            return true
        }

        override fun hashCode(): Int {
            return serialNumber.hashCode()
        }

        override fun toString(): String {
            return "DisplaySerialNumber(serialNumber=$serialNumber)"
        }
    }

    class DisplayHardwareNumber(val hardwareNumber: Resource<String>) : BikeStatusState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DisplayHardwareNumber) return false

            if (hardwareNumber != other.hardwareNumber) return false

            return true
        }

        override fun hashCode(): Int {
            return hardwareNumber.hashCode()
        }

        override fun toString(): String {
            return "DisplayHardwareNumber(hardwareNumber=$hardwareNumber)"
        }
    }

    /**
     * The speed unit of the user's unit system.
     */
    class UnitOfSpeed(val unitOfSpeed: SpeedUnit) : BikeStatusState() {
        /**
         * Two UnitOfSpeed updates are equal when they hold the same SpeedUnit, so sending the
         * current unit again produces an equal state.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UnitOfSpeed) return false

            if (unitOfSpeed != other.unitOfSpeed) return false

            return true
        }

        override fun hashCode(): Int {
            return unitOfSpeed.hashCode()
        }

        override fun toString(): String {
            return "UnitOfSpeed(unitOfSpeed=$unitOfSpeed)"
        }
    }

    /** The screen's back arrow was pressed. */
    object Close : BikeStatusState()

    /** The bike has a range extender battery. */
    object HasBatteryExtender : BikeStatusState()
}
