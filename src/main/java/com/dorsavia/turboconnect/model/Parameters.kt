/*
 * Declares one constant per bike parameter, grouped by component in nested classes, for other code
 * to use. Each constant is an anonymous subclass of one of Read, Write, Notify, ReadNotify,
 * ReadWrite, ReadWriteNotify or WriteNotify. It is built from a BikeParameter key, carries the
 * KSerializer for its value type, and is stored under the matching Parameter type. Callers pick a
 * constant such as Parameters.Motor.BikeSpeed and hand it to code that uses its key and
 * serializer. Nothing here keeps mutable state or performs I/O. Each constant is created once,
 * when its nested class is first initialized, and is then shared by every caller.
 */
package com.dorsavia.turboconnect.model

import kotlinx.serialization.KSerializer

/**
 * The suppression applies to Parameters and to every class nested inside it, so the unused and
 * class-naming inspections are silenced for the whole catalogue; it has no effect on the compiled
 * code.
 */
@Suppress("unused", "ClassName")
sealed class Parameters {
    /**
     * Battery holds just the two mask entries. They use unnumbered BATTERY_ keys rather than
     * BATTERY1_ or BATTERY2_ keys, and the same BatteryError value type that Battery1.ErrorCodes
     * and Battery2.ErrorCodes use.
     */
    class Battery {
        companion object {
            /**
             * The anonymous object extends ReadWrite<BatteryError> and is stored under its
             * ReadWriteParameter view, so callers see only what that type declares. The key passed
             * to the constructor is what links this constant to a device parameter. The key and
             * the serializer's value type must stay in step in every entry of this file.
             */
            @JvmField val ErrorMaskForDisplay: ReadWriteParameter<BatteryError> =
                object : ReadWrite<BatteryError>(BikeParameter.BATTERY_ERROR_MASK_FOR_DISPLAY) {
                    // A property override with an initializer is assigned only after the ReadWrite
                    // constructor has returned. Any code in the base class's initialization that
                    // reads serializer would therefore see it unset, so serializer has to be read
                    // after the object is fully constructed.
                    override val serializer: KSerializer<BatteryError> = serializer()
                }
            /**
             * Pairs with ErrorMaskForDisplay: same value type and same access, but a different
             * key, so the two masks are separate parameters. The same display/logging pairing
             * recurs under Enviolo, Motor, Radar and System.
             */
            @JvmField val ErrorMaskForLogging: ReadWriteParameter<BatteryError> =
                object : ReadWrite<BatteryError>(BikeParameter.BATTERY_ERROR_MASK_FOR_LOGGING) {
                    override val serializer: KSerializer<BatteryError> = serializer()
                }
        }
    }

    /**
     * Battery1 and Battery2 list the same fields under BATTERY1_ and BATTERY2_ keys. Battery1 also
     * has FaultLogEntries and OptimizationMaxsoc, so code that handles both batteries the same way
     * cannot look up those two names under Battery2.
     */
    class Battery1 {
        /**
         * The companion's properties are initialized in the static initializer of Battery1, which
         * runs once, on first access to the class. Every entry below is therefore created
         * together, and the same instances are returned on every later access.
         */
        companion object {
            /**
             * A Boolean entry typed as ReadNotifyParameter, so no write view of it is offered
             * through this constant.
             */
            @JvmField val ChargingActive: ReadNotifyParameter<Boolean> =
                object : ReadNotify<Boolean>(BikeParameter.BATTERY1_CHARGING_ACTIVE) {
                    override val serializer: KSerializer<Boolean> = serializer()
                }
            /**
             * CurrentLevel and VoltageLevel hold Float values. A Float keeps about seven
             * significant decimal digits, so a value such as 12.3456789 is held as roughly
             * 12.345679.
             */
            @JvmField val CurrentLevel: ReadNotifyParameter<Float> =
                object : ReadNotify<Float>(BikeParameter.BATTERY1_CURRENT_LEVEL) {
                    override val serializer: KSerializer<Float> = serializer()
                }
            /**
             * Shares the BatteryError type with the Battery masks above, so a value from here and
             * a mask value need no conversion between them. ErrorCodes, however, is ReadNotify,
             * while the masks are ReadWrite.
             */
            @JvmField val ErrorCodes: ReadNotifyParameter<BatteryError> =
                object : ReadNotify<BatteryError>(BikeParameter.BATTERY1_ERROR_CODES) {
                    override val serializer: KSerializer<BatteryError> = serializer()
                }
            /**
             * One of two Battery1 entries built on ReadWriteNotify, the other being
             * OptimizationMaxsoc; Battery2 has neither. The IntArray value is mutable, so a caller
             * that keeps a decoded array and also changes it should work on a copy.
             */
            @JvmField val FaultLogEntries: ReadWriteNotifyParameter<IntArray> =
                object : ReadWriteNotify<IntArray>(BikeParameter.BATTERY1_FAULT_LOG_ENTRIES) {
                    override val serializer: KSerializer<IntArray> = serializer()
                }
            /**
             * Uses the structured FirmwareVersion type, as Motor.Firmware does. Enviolo, by
             * contrast, reports each firmware version as four separate Int entries, and Radar.Fw
             * is a single Long.
             */
            @JvmField val Firmware: ReadParameter<FirmwareVersion> =
                object : Read<FirmwareVersion>(BikeParameter.BATTERY1_FIRMWARE) {
                    override val serializer: KSerializer<FirmwareVersion> = serializer()
                }
            /**
             * FullCapacity is Read only, while RemainingCapacity, also an Int, is ReadNotify. A
             * ratio of the two must be computed in floating point: 300 over 500 gives 0.6 that
             * way, but 0 with Int division.
             */
            @JvmField val FullCapacity: ReadParameter<Int> =
                object : Read<Int>(BikeParameter.BATTERY1_FULL_CAPACITY) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * BatteryHardwareVersion is a battery-specific type, distinct from the
             * HmiHardwareVersion used by System.HmiHwInfo, so the two cannot share one handler
             * without conversion.
             */
            @JvmField val Hardware: ReadParameter<BatteryHardwareVersion> =
                object : Read<BatteryHardwareVersion>(BikeParameter.BATTERY1_HARDWARE) {
                    override val serializer: KSerializer<BatteryHardwareVersion> = serializer()
                }
            /**
             * Health is an Int on ReadNotify, the same access as StateOfCharge and Temperature,
             * but it has its own key, so each has to be subscribed to or read separately.
             */
            @JvmField val Health: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.BATTERY1_HEALTH) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * Unlike the Float level entries above, which are ReadNotify, MaxUncharge is a plain
             * Read entry, so only the ReadParameter view exists for it.
             */
            @JvmField val MaxUncharge: ReadParameter<Float> =
                object : Read<Float>(BikeParameter.BATTERY1_MAX_UNCHARGE) {
                    override val serializer: KSerializer<Float> = serializer()
                }
            /**
             * In both battery groups, ModelName and SerialNumber are String entries on Read alone.
             */
            @JvmField val ModelName: ReadParameter<String> =
                object : Read<String>(BikeParameter.BATTERY1_MODEL_NAME) {
                    override val serializer: KSerializer<String> = serializer()
                }
            /**
             * OnBikeChargeCycles and TotalChargeCycles are separate keys with the same Int type
             * and access. Comparing them needs two values, one from each constant.
             */
            @JvmField val OnBikeChargeCycles: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.BATTERY1_ON_BIKE_CHARGE_CYCLES) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * An Int that can be read, written and notified. There is no
             * BATTERY2_OPTIMIZATION_MAXSOC constant in this catalogue.
             */
            @JvmField val OptimizationMaxsoc: ReadWriteNotifyParameter<Int> =
                object : ReadWriteNotify<Int>(BikeParameter.BATTERY1_OPTIMIZATION_MAXSOC) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * Held as an IntArray rather than a structured type, so how the elements are laid out
             * is decided by the serializer, not by this declaration.
             */
            @JvmField val ProductionDate: ReadParameter<IntArray> =
                object : Read<IntArray>(BikeParameter.BATTERY1_PRODUCTION_DATE) {
                    override val serializer: KSerializer<IntArray> = serializer()
                }
            /**
             * RemainingCapacity is ReadNotify, while FullCapacity is Read. A caller tracking
             * capacity therefore gets updates for this value only and must fetch FullCapacity
             * itself.
             */
            @JvmField val RemainingCapacity: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.BATTERY1_REMAINING_CAPACITY) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * Battery serial numbers are Strings here, as are those of Motor and Radar and
             * System.EbikeSerialNumber; System.HmiSerialNumber is the one stored as a Long.
             */
            @JvmField val SerialNumber: ReadParameter<String> =
                object : Read<String>(BikeParameter.BATTERY1_SERIAL_NUMBER) {
                    override val serializer: KSerializer<String> = serializer()
                }
            /**
             * Battery1.StateOfCharge and Battery2.StateOfCharge have identical types but are
             * different objects with different keys. They can be told apart by identity or by key,
             * but not by their Kotlin type.
             */
            @JvmField val StateOfCharge: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.BATTERY1_STATE_OF_CHARGE) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * Separate Int Temperature entries exist under Battery1, Battery2, Motor and System,
             * each with its own key. The enclosing group, not the field name, identifies the
             * source.
             */
            @JvmField val Temperature: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.BATTERY1_TEMPERATURE) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * The total counter is kept separate from OnBikeChargeCycles above; both are
             * ReadNotify Int entries, so either can be subscribed to independently.
             */
            @JvmField val TotalChargeCycles: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.BATTERY1_TOTAL_CHARGE_CYCLES) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * The second Float reading of this group; like CurrentLevel it is ReadNotify and
             * offers no write view.
             */
            @JvmField val VoltageLevel: ReadNotifyParameter<Float> =
                object : ReadNotify<Float>(BikeParameter.BATTERY1_VOLTAGE_LEVEL) {
                    override val serializer: KSerializer<Float> = serializer()
                }
        }
    }

    /**
     * Mirrors Battery1 field for field, in the same order, under BATTERY2_ keys; see Battery1 for
     * the two entries missing here.
     */
    class Battery2 {
        companion object {
            /**
             * Same type and access as Battery1.ChargingActive; only the BATTERY2_ key differs, so
             * code parameterized by battery can pick the group and keep the field name.
             */
            @JvmField val ChargingActive: ReadNotifyParameter<Boolean> =
                object : ReadNotify<Boolean>(BikeParameter.BATTERY2_CHARGING_ACTIVE) {
                    override val serializer: KSerializer<Boolean> = serializer()
                }
            @JvmField val CurrentLevel: ReadNotifyParameter<Float> =
                object : ReadNotify<Float>(BikeParameter.BATTERY2_CURRENT_LEVEL) {
                    override val serializer: KSerializer<Float> = serializer()
                }
            /**
             * Shares the BatteryError type with Battery1.ErrorCodes and with both Battery masks,
             * so a single handler for that type serves every battery error entry.
             */
            @JvmField val ErrorCodes: ReadNotifyParameter<BatteryError> =
                object : ReadNotify<BatteryError>(BikeParameter.BATTERY2_ERROR_CODES) {
                    override val serializer: KSerializer<BatteryError> = serializer()
                }
            /**
             * Built on the same FirmwareVersion type as Battery1.Firmware and Motor.Firmware.
             */
            @JvmField val Firmware: ReadParameter<FirmwareVersion> =
                object : Read<FirmwareVersion>(BikeParameter.BATTERY2_FIRMWARE) {
                    override val serializer: KSerializer<FirmwareVersion> = serializer()
                }
            @JvmField val FullCapacity: ReadParameter<Int> =
                object : Read<Int>(BikeParameter.BATTERY2_FULL_CAPACITY) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val Hardware: ReadParameter<BatteryHardwareVersion> =
                object : Read<BatteryHardwareVersion>(BikeParameter.BATTERY2_HARDWARE) {
                    override val serializer: KSerializer<BatteryHardwareVersion> = serializer()
                }
            @JvmField val Health: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.BATTERY2_HEALTH) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val MaxUncharge: ReadParameter<Float> =
                object : Read<Float>(BikeParameter.BATTERY2_MAX_UNCHARGE) {
                    override val serializer: KSerializer<Float> = serializer()
                }
            @JvmField val ModelName: ReadParameter<String> =
                object : Read<String>(BikeParameter.BATTERY2_MODEL_NAME) {
                    override val serializer: KSerializer<String> = serializer()
                }
            @JvmField val OnBikeChargeCycles: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.BATTERY2_ON_BIKE_CHARGE_CYCLES) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * ProductionDate is an IntArray here as well. Arrays compare by reference, so two
             * decoded copies with equal contents are equal only under contentEquals.
             */
            @JvmField val ProductionDate: ReadParameter<IntArray> =
                object : Read<IntArray>(BikeParameter.BATTERY2_PRODUCTION_DATE) {
                    override val serializer: KSerializer<IntArray> = serializer()
                }
            @JvmField val RemainingCapacity: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.BATTERY2_REMAINING_CAPACITY) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val SerialNumber: ReadParameter<String> =
                object : Read<String>(BikeParameter.BATTERY2_SERIAL_NUMBER) {
                    override val serializer: KSerializer<String> = serializer()
                }
            /**
             * Like every Int entry, the decoded value ranges from -2147483648 to 2147483647; any
             * narrower range comes from the device or the serializer, not from this declaration.
             */
            @JvmField val StateOfCharge: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.BATTERY2_STATE_OF_CHARGE) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val Temperature: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.BATTERY2_TEMPERATURE) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val TotalChargeCycles: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.BATTERY2_TOTAL_CHARGE_CYCLES) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val VoltageLevel: ReadNotifyParameter<Float> =
                object : ReadNotify<Float>(BikeParameter.BATTERY2_VOLTAGE_LEVEL) {
                    override val serializer: KSerializer<Float> = serializer()
                }
        }
    }

    /**
     * Bike.HighGear and LowGear are ReadWrite Int entries, while Brose's HighGear and LowGear
     * below are Read only. Each pair has its own BIKE_ or BROSE_ key, so writing through Bike does
     * not address the Brose keys.
     */
    class Bike {
        companion object {
            /**
             * A ReadWrite Int. The value is sent under the BIKE_HIGH_GEAR key only; this
             * declaration places no limit on it.
             */
            @JvmField val HighGear: ReadWriteParameter<Int> =
                object : ReadWrite<Int>(BikeParameter.BIKE_HIGH_GEAR) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val LowGear: ReadWriteParameter<Int> =
                object : ReadWrite<Int>(BikeParameter.BIKE_LOW_GEAR) {
                    override val serializer: KSerializer<Int> = serializer()
                }
        }
    }

    /**
     * Brose has a read-only IntArray GearRatio, a ReadWrite Boolean GearRatioEnable, read-only Int
     * entries and one ReadWrite Long. Motor.GearRatio, also an IntArray, is ReadWrite instead.
     */
    class Brose {
        companion object {
            @JvmField val GearRatio: ReadParameter<IntArray> =
                object : Read<IntArray>(BikeParameter.BROSE_GEAR_RATIO) {
                    override val serializer: KSerializer<IntArray> = serializer()
                }
            /**
             * A ReadWrite Boolean, so only true and false can be encoded through it.
             */
            @JvmField val GearRatioEnable: ReadWriteParameter<Boolean> =
                object : ReadWrite<Boolean>(BikeParameter.BROSE_GEAR_RATIO_ENABLE) {
                    override val serializer: KSerializer<Boolean> = serializer()
                }
            @JvmField val HighGear: ReadParameter<Int> =
                object : Read<Int>(BikeParameter.BROSE_HIGH_GEAR) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val LowGear: ReadParameter<Int> =
                object : Read<Int>(BikeParameter.BROSE_LOW_GEAR) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * ParamErrCode and ParamPort are read-only Int entries. Their keys begin with
             * BROSE_PARAM_, which sorts before BROSE_PARA_CRC because M comes before the
             * underscore in character order.
             */
            @JvmField val ParamErrCode: ReadParameter<Int> =
                object : Read<Int>(BikeParameter.BROSE_PARAM_ERR_CODE) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val ParamPort: ReadParameter<Int> =
                object : Read<Int>(BikeParameter.BROSE_PARAM_PORT) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * The only Long in Brose. Int tops out at 2147483647, so a value such as 4294967295
             * fits only in the Long form.
             */
            @JvmField val ParaCrc: ReadWriteParameter<Long> =
                object : ReadWrite<Long>(BikeParameter.BROSE_PARA_CRC) {
                    override val serializer: KSerializer<Long> = serializer()
                }
        }
    }

    /**
     * Enviolo splits each firmware version into Major, Minor, Patch and Internal Int entries, for
     * two sets named Can and Hhi. A full version such as 2, 1, 0 and an internal number therefore
     * takes four separate reads of four keys.
     */
    class Enviolo {
        companion object {
            @JvmField val CanFwInternal: ReadParameter<Int> =
                object : Read<Int>(BikeParameter.ENVIOLO_CAN_FW_INTERNAL) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val CanFwMajor: ReadParameter<Int> =
                object : Read<Int>(BikeParameter.ENVIOLO_CAN_FW_MAJOR) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val CanFwMinor: ReadParameter<Int> =
                object : Read<Int>(BikeParameter.ENVIOLO_CAN_FW_MINOR) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val CanFwPatch: ReadParameter<Int> =
                object : Read<Int>(BikeParameter.ENVIOLO_CAN_FW_PATCH) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * Enviolo's Error and Status are plain Int ReadNotify entries, and their display and
             * logging masks are ReadWrite Int too. Battery masks, by contrast, use BatteryError,
             * and Motor masks use IntArray.
             */
            @JvmField val Error: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.ENVIOLO_ERROR) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * Both Enviolo masks share the Int type with Error, so a mask and an error value need
             * no conversion between them.
             */
            @JvmField val ErrorMaskForDisplay: ReadWriteParameter<Int> =
                object : ReadWrite<Int>(BikeParameter.ENVIOLO_ERROR_MASK_FOR_DISPLAY) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val ErrorMaskForLogging: ReadWriteParameter<Int> =
                object : ReadWrite<Int>(BikeParameter.ENVIOLO_ERROR_MASK_FOR_LOGGING) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val HhiFwInternal: ReadParameter<Int> =
                object : Read<Int>(BikeParameter.ENVIOLO_HHI_FW_INTERNAL) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val HhiFwMajor: ReadParameter<Int> =
                object : Read<Int>(BikeParameter.ENVIOLO_HHI_FW_MAJOR) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val HhiFwMinor: ReadParameter<Int> =
                object : Read<Int>(BikeParameter.ENVIOLO_HHI_FW_MINOR) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val HhiFwPatch: ReadParameter<Int> =
                object : Read<Int>(BikeParameter.ENVIOLO_HHI_FW_PATCH) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * Status has its own pair of display and logging masks below, separate from the masks
             * for Error.
             */
            @JvmField val Status: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.ENVIOLO_STATUS) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val StatusMaskForDisplay: ReadWriteParameter<Int> =
                object : ReadWrite<Int>(BikeParameter.ENVIOLO_STATUS_MASK_FOR_DISPLAY) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val StatusMaskForLogging: ReadWriteParameter<Int> =
                object : ReadWrite<Int>(BikeParameter.ENVIOLO_STATUS_MASK_FOR_LOGGING) {
                    override val serializer: KSerializer<Int> = serializer()
                }
        }
    }

    /**
     * Heart.Rate is an Int that can be read, written and notified. The Hrm entries beside it are
     * read-notify Int values only.
     */
    class Heart {
        companion object {
            @JvmField val Rate: ReadWriteNotifyParameter<Int> =
                object : ReadWriteNotify<Int>(BikeParameter.HEART_RATE) {
                    override val serializer: KSerializer<Int> = serializer()
                }
        }
    }

    class Hrm {
        companion object {
            /**
             * AntStatus and BleStatus are separate keys with the same Int ReadNotify form; this
             * catalogue gives no combined status entry.
             */
            @JvmField val AntStatus: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.HRM_ANT_STATUS) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val BleStatus: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.HRM_BLE_STATUS) {
                    override val serializer: KSerializer<Int> = serializer()
                }
        }
    }

    /**
     * All of Jump's entries are ReadNotify. Counts, Distance, Duration and FlowRating are Int,
     * while Flow, Vdv and VdvPeak are Float, so FlowRating and Flow differ in type as well as in
     * key.
     */
    class Jump {
        companion object {
            /**
             * Turning detection on or off goes through System.JumpDetectionEnable, a ReadWrite
             * Boolean. Nothing in Jump is writable.
             */
            @JvmField val Counts: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.JUMP_COUNTS) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val Distance: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.JUMP_DISTANCE) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val Duration: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.JUMP_DURATION) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val Flow: ReadNotifyParameter<Float> =
                object : ReadNotify<Float>(BikeParameter.JUMP_FLOW) {
                    override val serializer: KSerializer<Float> = serializer()
                }
            @JvmField val FlowRating: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.JUMP_FLOW_RATING) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val Vdv: ReadNotifyParameter<Float> =
                object : ReadNotify<Float>(BikeParameter.JUMP_VDV) {
                    override val serializer: KSerializer<Float> = serializer()
                }
            @JvmField val VdvPeak: ReadNotifyParameter<Float> =
                object : ReadNotify<Float>(BikeParameter.JUMP_VDV_PEAK) {
                    override val serializer: KSerializer<Float> = serializer()
                }
        }
    }

    /**
     * Only Mode is writable, using the LightMode type. BrakeLight and LowBeamBrightness are
     * ReadNotify Int entries.
     */
    class Light {
        companion object {
            @JvmField val BrakeLight: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.LIGHT_BRAKE_LIGHT) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val LowBeamBrightness: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.LIGHT_LOW_BEAM_BRIGHTNESS) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * One of the few entries whose value type is a custom model type that can also be
             * written and notified; the serializer for LightMode does all encoding for this key.
             */
            @JvmField val Mode: ReadWriteNotifyParameter<LightMode> =
                object : ReadWriteNotify<LightMode>(BikeParameter.LIGHT_MODE) {
                    override val serializer: KSerializer<LightMode> = serializer()
                }
        }
    }

    /**
     * Motor mixes ReadNotify entries such as BikeSpeed and Power, ReadWrite settings per mode,
     * read-only identification entries and several ReadWriteNotify settings.
     */
    class Motor {
        companion object {
            /**
             * Motor.AccelerationResponse is a ReadWrite Int, while
             * System.AccelerationResponseTurboBike is a ReadWriteNotify Int under a different key,
             * so changes to one are not visible through the other constant.
             */
            @JvmField val AccelerationResponse: ReadWriteParameter<Int> =
                object : ReadWrite<Int>(BikeParameter.MOTOR_ACCELERATION_RESPONSE) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * ActiveCurrentScaling and ActiveProfileScaling are ReadNotify. The per-mode settings
             * they correspond to by name are the ReadWrite CurrentScaling and ProfileScaling
             * entries below.
             */
            @JvmField val ActiveCurrentScaling: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.MOTOR_ACTIVE_CURRENT_SCALING) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val ActiveProfileScaling: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.MOTOR_ACTIVE_PROFILE_SCALING) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * ActiveTravelMode and System.DefaultTravelMode are Int entries, while
             * System.SupportedTravelModes uses the SupportedTravelMode type. Relating these values
             * is left to code that uses this catalogue.
             */
            @JvmField val ActiveTravelMode: ReadWriteNotifyParameter<Int> =
                object : ReadWriteNotify<Int>(BikeParameter.MOTOR_ACTIVE_TRAVEL_MODE) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * AssistLevel and CadenceControl are both ReadWriteNotify Int entries, so a write
             * through either key can also arrive later as a notification of the same type.
             */
            @JvmField val AssistLevel: ReadWriteNotifyParameter<Int> =
                object : ReadWriteNotify<Int>(BikeParameter.MOTOR_ASSIST_LEVEL) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * BikeCadence and BikeSpeed are Float ReadNotify entries, with no write view.
             */
            @JvmField val BikeCadence: ReadNotifyParameter<Float> =
                object : ReadNotify<Float>(BikeParameter.MOTOR_BIKE_CADENCE) {
                    override val serializer: KSerializer<Float> = serializer()
                }
            @JvmField val BikeSpeed: ReadNotifyParameter<Float> =
                object : ReadNotify<Float>(BikeParameter.MOTOR_BIKE_SPEED) {
                    override val serializer: KSerializer<Float> = serializer()
                }
            @JvmField val CadenceControl: ReadWriteNotifyParameter<Int> =
                object : ReadWriteNotify<Int>(BikeParameter.MOTOR_CADENCE_CONTROL) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * Four CurrentScaling settings, for Eco, Smart, Trail and Turbo, each a ReadWrite Int
             * with its own key. Updating all four takes four writes.
             */
            @JvmField val CurrentScalingEcoSetting: ReadWriteParameter<Int> =
                object : ReadWrite<Int>(BikeParameter.MOTOR_CURRENT_SCALING_ECO_SETTING) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val CurrentScalingSmartSetting: ReadWriteParameter<Int> =
                object : ReadWrite<Int>(BikeParameter.MOTOR_CURRENT_SCALING_SMART_SETTING) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val CurrentScalingTrailSetting: ReadWriteParameter<Int> =
                object : ReadWrite<Int>(BikeParameter.MOTOR_CURRENT_SCALING_TRAIL_SETTING) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val CurrentScalingTurboSetting: ReadWriteParameter<Int> =
                object : ReadWrite<Int>(BikeParameter.MOTOR_CURRENT_SCALING_TURBO_SETTING) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * Motor ErrorCodes and both Motor masks are IntArray, unlike the Int masks elsewhere.
             * Because arrays compare by reference, intArrayOf(1, 2) == intArrayOf(1, 2) is false
             * while contentEquals gives true, so change detection on these values must compare
             * contents.
             */
            @JvmField val ErrorCodes: ReadNotifyParameter<IntArray> =
                object : ReadNotify<IntArray>(BikeParameter.MOTOR_ERROR_CODES) {
                    override val serializer: KSerializer<IntArray> = serializer()
                }
            /**
             * Display and logging masks for the motor share the IntArray type of ErrorCodes, so an
             * error array and a mask can be combined element by element without conversion when
             * their lengths agree.
             */
            @JvmField val ErrorMaskForDisplay: ReadWriteParameter<IntArray> =
                object : ReadWrite<IntArray>(BikeParameter.MOTOR_ERROR_MASK_FOR_DISPLAY) {
                    override val serializer: KSerializer<IntArray> = serializer()
                }
            @JvmField val ErrorMaskForLogging: ReadWriteParameter<IntArray> =
                object : ReadWrite<IntArray>(BikeParameter.MOTOR_ERROR_MASK_FOR_LOGGING) {
                    override val serializer: KSerializer<IntArray> = serializer()
                }
            /**
             * Motor has three firmware entries of three types: Firmware as FirmwareVersion,
             * M20TqsFirmware as IntArray and TqsFirmware as Int. Each needs its own handling.
             */
            @JvmField val Firmware: ReadParameter<FirmwareVersion> =
                object : Read<FirmwareVersion>(BikeParameter.MOTOR_FIRMWARE) {
                    override val serializer: KSerializer<FirmwareVersion> = serializer()
                }
            /**
             * Unlike Brose.GearRatio, which is Read only, this IntArray can be written. A caller
             * that edits a decoded array in place changes only its own copy until it writes it
             * back.
             */
            @JvmField val GearRatio: ReadWriteParameter<IntArray> =
                object : ReadWrite<IntArray>(BikeParameter.MOTOR_GEAR_RATIO) {
                    override val serializer: KSerializer<IntArray> = serializer()
                }
            /**
             * HardwareExtended, Id and SerialNumber are read-only Strings, so they have no write
             * or notify views.
             */
            @JvmField val HardwareExtended: ReadParameter<String> =
                object : Read<String>(BikeParameter.MOTOR_HARDWARE_EXTENDED) {
                    override val serializer: KSerializer<String> = serializer()
                }
            @JvmField val Id: ReadParameter<String> =
                object : Read<String>(BikeParameter.MOTOR_ID) {
                    override val serializer: KSerializer<String> = serializer()
                }
            @JvmField val M20TqsFirmware: ReadParameter<IntArray> =
                object : Read<IntArray>(BikeParameter.MOTOR_M20TQS_FIRMWARE) {
                    override val serializer: KSerializer<IntArray> = serializer()
                }
            @JvmField val MaxSpeedLimit: ReadParameter<Int> =
                object : Read<Int>(BikeParameter.MOTOR_MAX_SPEED_LIMIT) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * Odometer is ReadNotify, while OdometerOffset, also a Long, is ReadWriteNotify.
             * Arithmetic between them stays in 64-bit range, so 3000000000 + 1 is exact, where Int
             * would wrap to a negative number.
             */
            @JvmField val Odometer: ReadNotifyParameter<Long> =
                object : ReadNotify<Long>(BikeParameter.MOTOR_ODOMETER) {
                    override val serializer: KSerializer<Long> = serializer()
                }
            @JvmField val OdometerOffset: ReadWriteNotifyParameter<Long> =
                object : ReadWriteNotify<Long>(BikeParameter.MOTOR_ODOMETER_OFFSET) {
                    override val serializer: KSerializer<Long> = serializer()
                }
            /**
             * ParaVersion is a ReadWrite Int and does not share a key with Brose.ParaCrc.
             */
            @JvmField val ParaVersion: ReadWriteParameter<Int> =
                object : ReadWrite<Int>(BikeParameter.MOTOR_PARA_VERSION) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * Inside the type arguments, PlwMotorAngleTorque names the model type, not this field,
             * because Kotlin keeps type and property names apart. The type is the same as
             * Plw.MotorAngleTorque but the key differs, MOTOR_PLW_MOTOR_ANGLE_TORQUE versus
             * PLW_MOTOR_ANGLE_TORQUE, so the two constants are not interchangeable.
             */
            @JvmField val PlwMotorAngleTorque: ReadParameter<PlwMotorAngleTorque> =
                object : Read<PlwMotorAngleTorque>(BikeParameter.MOTOR_PLW_MOTOR_ANGLE_TORQUE) {
                    override val serializer: KSerializer<PlwMotorAngleTorque> = serializer()
                }
            /**
             * PlwWarranty is a read-only IntArray. Its element layout comes from the serializer,
             * not from this declaration.
             */
            @JvmField val PlwWarranty: ReadParameter<IntArray> =
                object : Read<IntArray>(BikeParameter.MOTOR_PLW_WARRANTY) {
                    override val serializer: KSerializer<IntArray> = serializer()
                }
            /**
             * Power and RiderInputPower are separate ReadNotify Int keys. System.TargetRiderPower
             * is a ReadWrite Int under yet another key.
             */
            @JvmField val Power: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.MOTOR_POWER) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * The four ProfileScaling settings mirror the CurrentScaling ones, Eco, Smart, Trail
             * and Turbo, each ReadWrite Int with its own key.
             */
            @JvmField val ProfileScalingEcoSetting: ReadWriteParameter<Int> =
                object : ReadWrite<Int>(BikeParameter.MOTOR_PROFILE_SCALING_ECO_SETTING) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val ProfileScalingSmartSetting: ReadWriteParameter<Int> =
                object : ReadWrite<Int>(BikeParameter.MOTOR_PROFILE_SCALING_SMART_SETTING) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val ProfileScalingTrailSetting: ReadWriteParameter<Int> =
                object : ReadWrite<Int>(BikeParameter.MOTOR_PROFILE_SCALING_TRAIL_SETTING) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val ProfileScalingTurboSetting: ReadWriteParameter<Int> =
                object : ReadWrite<Int>(BikeParameter.MOTOR_PROFILE_SCALING_TURBO_SETTING) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val RiderInputPower: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.MOTOR_RIDER_INPUT_POWER) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val SerialNumber: ReadParameter<String> =
                object : Read<String>(BikeParameter.MOTOR_SERIAL_NUMBER) {
                    override val serializer: KSerializer<String> = serializer()
                }
            @JvmField val Temperature: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.MOTOR_TEMPERATURE) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * The Tqs entries are all Read only, but their types differ: TqsDriveType, TqsFirmware
             * and TqsIdName are Int, while TqsHardware is Long.
             */
            @JvmField val TqsDriveType: ReadParameter<Int> =
                object : Read<Int>(BikeParameter.MOTOR_TQS_DRIVE_TYPE) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val TqsFirmware: ReadParameter<Int> =
                object : Read<Int>(BikeParameter.MOTOR_TQS_FIRMWARE) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val TqsHardware: ReadParameter<Long> =
                object : Read<Long>(BikeParameter.MOTOR_TQS_HARDWARE) {
                    override val serializer: KSerializer<Long> = serializer()
                }
            @JvmField val TqsIdName: ReadParameter<Int> =
                object : Read<Int>(BikeParameter.MOTOR_TQS_ID_NAME) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * WheelSize is a ReadWriteNotify Int, so one constant serves reading, writing and
             * change notification for this key.
             */
            @JvmField val WheelSize: ReadWriteNotifyParameter<Int> =
                object : ReadWriteNotify<Int>(BikeParameter.MOTOR_WHEEL_SIZE) {
                    override val serializer: KSerializer<Int> = serializer()
                }
        }
    }

    /**
     * Every Plw entry is Read only. MotorAngle and MotorTorque are separate Floats,
     * MotorAngleTorque uses the structured PlwMotorAngleTorque type, and CalibrationSupport is a
     * Boolean.
     */
    class Plw {
        companion object {
            @JvmField val CalibrationSupport: ReadParameter<Boolean> =
                object : Read<Boolean>(BikeParameter.PLW_CALIBRATION_SUPPORT) {
                    override val serializer: KSerializer<Boolean> = serializer()
                }
            @JvmField val MotorAngle: ReadParameter<Float> =
                object : Read<Float>(BikeParameter.PLW_MOTOR_ANGLE) {
                    override val serializer: KSerializer<Float> = serializer()
                }
            @JvmField val MotorAngleTorque: ReadParameter<PlwMotorAngleTorque> =
                object : Read<PlwMotorAngleTorque>(BikeParameter.PLW_MOTOR_ANGLE_TORQUE) {
                    override val serializer: KSerializer<PlwMotorAngleTorque> = serializer()
                }
            @JvmField val MotorTorque: ReadParameter<Float> =
                object : Read<Float>(BikeParameter.PLW_MOTOR_TORQUE) {
                    override val serializer: KSerializer<Float> = serializer()
                }
        }
    }

    /**
     * Radar has ReadNotify Error and Status, ReadWrite Int masks for errors only, and read-only
     * identification entries: Sn as a String, Hw as an Int and Fw as a Long.
     */
    class Radar {
        companion object {
            /**
             * Unlike Enviolo, Radar has no status masks; only Error has display and logging masks
             * here.
             */
            @JvmField val Error: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.RADAR_ERROR) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val ErrorMaskForDisplay: ReadWriteParameter<Int> =
                object : ReadWrite<Int>(BikeParameter.RADAR_ERROR_MASK_FOR_DISPLAY) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val ErrorMaskForLogging: ReadWriteParameter<Int> =
                object : ReadWrite<Int>(BikeParameter.RADAR_ERROR_MASK_FOR_LOGGING) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * Fw is a Long, unlike the FirmwareVersion or split Int forms other components use, so
             * code that shows firmware versions needs a separate path for radar.
             */
            @JvmField val Fw: ReadParameter<Long> =
                object : Read<Long>(BikeParameter.RADAR_FW) {
                    override val serializer: KSerializer<Long> = serializer()
                }
            @JvmField val Hw: ReadParameter<Int> =
                object : Read<Int>(BikeParameter.RADAR_HW) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val Sn: ReadParameter<String> =
                object : Read<String>(BikeParameter.RADAR_SN) {
                    override val serializer: KSerializer<String> = serializer()
                }
            @JvmField val Status: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.RADAR_STATUS) {
                    override val serializer: KSerializer<Int> = serializer()
                }
        }
    }

    class System {
        companion object {
            @JvmField val AccelerationResponseTurboBike: ReadWriteNotifyParameter<Int> =
                object : ReadWriteNotify<Int>(BikeParameter.SYSTEM_ACCELERATION_RESPONSE_TURBO_BIKE) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * Activation is a ReadWrite Boolean. Like the other Boolean settings in System, such
             * as AutoOff and DarkMode, it offers no notify view.
             */
            @JvmField val Activation: ReadWriteParameter<Boolean> =
                object : ReadWrite<Boolean>(BikeParameter.SYSTEM_ACTIVATION) {
                    override val serializer: KSerializer<Boolean> = serializer()
                }
            /**
             * Alt is an Int, while AltDescent and AltGain below are Float, so mixing them in one
             * calculation gives a Float result.
             */
            @JvmField val Alt: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.SYSTEM_ALT) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * A Write-only entry with a structured AltitudeCalibrationData value. The field is
             * typed WriteParameter, so no read view of this key exists here.
             */
            @JvmField val AltitudeCalibration: WriteParameter<AltitudeCalibrationData> =
                object : Write<AltitudeCalibrationData>(BikeParameter.SYSTEM_ALTITUDE_CALIBRATION) {
                    override val serializer: KSerializer<AltitudeCalibrationData> = serializer()
                }
            @JvmField val AltDescent: ReadNotifyParameter<Float> =
                object : ReadNotify<Float>(BikeParameter.SYSTEM_ALT_DESCENT) {
                    override val serializer: KSerializer<Float> = serializer()
                }
            @JvmField val AltGain: ReadNotifyParameter<Float> =
                object : ReadNotify<Float>(BikeParameter.SYSTEM_ALT_GAIN) {
                    override val serializer: KSerializer<Float> = serializer()
                }
            /**
             * The two AntiTampering thresholds are ReadWrite Int entries with separate keys.
             */
            @JvmField val AntiTamperingThCad: ReadWriteParameter<Int> =
                object : ReadWrite<Int>(BikeParameter.SYSTEM_ANTI_TAMPERING_TH_CAD) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val AntiTamperingThCadWheel: ReadWriteParameter<Int> =
                object : ReadWrite<Int>(BikeParameter.SYSTEM_ANTI_TAMPERING_TH_CAD_WHEEL) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val AntDevid: ReadParameter<Int> =
                object : Read<Int>(BikeParameter.SYSTEM_ANT_DEVID) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * AssistModeEcoTurboBike is ReadWriteNotify, like AccelerationResponseTurboBike,
             * whereas Motor's comparable settings are ReadWrite only.
             */
            @JvmField val AssistModeEcoTurboBike: ReadWriteNotifyParameter<Int> =
                object : ReadWriteNotify<Int>(BikeParameter.SYSTEM_ASSIST_MODE_ECO_TURBO_BIKE) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val AutoOff: ReadWriteParameter<Boolean> =
                object : ReadWrite<Boolean>(BikeParameter.SYSTEM_AUTO_OFF) {
                    override val serializer: KSerializer<Boolean> = serializer()
                }
            /**
             * BackupBatteryLastOffRtc is a read-only Long, the same type as the ReadWrite Rtc
             * entry, so the two values can be compared directly.
             */
            @JvmField val BackupBatteryLastOffRtc: ReadParameter<Long> =
                object : Read<Long>(BikeParameter.SYSTEM_BACKUP_BATTERY_LAST_OFF_RTC) {
                    override val serializer: KSerializer<Long> = serializer()
                }
            @JvmField val BackupBatteryLastOffVoltage: ReadParameter<Int> =
                object : Read<Int>(BikeParameter.SYSTEM_BACKUP_BATTERY_LAST_OFF_VOLTAGE) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * The field and its value type are both named BackupBatteryState; type positions
             * resolve to the model type, and code refers to the field as
             * System.BackupBatteryState.
             */
            @JvmField val BackupBatteryState: ReadNotifyParameter<BackupBatteryState> =
                object : ReadNotify<BackupBatteryState>(BikeParameter.SYSTEM_BACKUP_BATTERY_STATE) {
                    override val serializer: KSerializer<BackupBatteryState> = serializer()
                }
            /**
             * BatteriesDischargeBehaviour is a ReadWrite Boolean, so only two behaviours can be
             * expressed through it.
             */
            @JvmField val BatteriesDischargeBehaviour: ReadWriteParameter<Boolean> =
                object : ReadWrite<Boolean>(BikeParameter.SYSTEM_BATTERIES_DISCHARGE_BEHAVIOUR) {
                    override val serializer: KSerializer<Boolean> = serializer()
                }
            /**
             * Battery1Type and Battery2Type are read-only Ints, separate from the Battery1 and
             * Battery2 groups, which have no type entry of their own.
             */
            @JvmField val Battery1Type: ReadParameter<Int> =
                object : Read<Int>(BikeParameter.SYSTEM_BATTERY1_TYPE) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val Battery2Type: ReadParameter<Int> =
                object : Read<Int>(BikeParameter.SYSTEM_BATTERY2_TYPE) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val Beeper: ReadWriteNotifyParameter<Boolean> =
                object : ReadWriteNotify<Boolean>(BikeParameter.SYSTEM_BEEPER) {
                    override val serializer: KSerializer<Boolean> = serializer()
                }
            @JvmField val BikeDomain: ReadParameter<String> =
                object : Read<String>(BikeParameter.SYSTEM_BIKE_DOMAIN) {
                    override val serializer: KSerializer<String> = serializer()
                }
            /**
             * The System bike-error masks are Int, and no matching bike error value is declared in
             * this group.
             */
            @JvmField val BikeErrorMaskForDisplay: ReadWriteParameter<Int> =
                object : ReadWrite<Int>(BikeParameter.SYSTEM_BIKE_ERROR_MASK_FOR_DISPLAY) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val BikeErrorMaskForLogging: ReadWriteParameter<Int> =
                object : ReadWrite<Int>(BikeParameter.SYSTEM_BIKE_ERROR_MASK_FOR_LOGGING) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * Another entry whose field and value type share a name, BikeType. It is read only.
             */
            @JvmField val BikeType: ReadParameter<BikeType> =
                object : Read<BikeType>(BikeParameter.SYSTEM_BIKE_TYPE) {
                    override val serializer: KSerializer<BikeType> = serializer()
                }
            @JvmField val Consumption: ReadNotifyParameter<Float> =
                object : ReadNotify<Float>(BikeParameter.SYSTEM_CONSUMPTION) {
                    override val serializer: KSerializer<Float> = serializer()
                }
            /**
             * CurrentRideid uses the CurrentRide type, and RideData below uses RideData. The two
             * are separate keys with unrelated types.
             */
            @JvmField val CurrentRideid: ReadNotifyParameter<CurrentRide> =
                object : ReadNotify<CurrentRide>(BikeParameter.SYSTEM_CURRENT_RIDEID) {
                    override val serializer: KSerializer<CurrentRide> = serializer()
                }
            /**
             * DarkMode is a ReadWrite Boolean, separate from DisplayBrightness, which is a
             * ReadWriteNotify Int.
             */
            @JvmField val DarkMode: ReadWriteParameter<Boolean> =
                object : ReadWrite<Boolean>(BikeParameter.SYSTEM_DARK_MODE) {
                    override val serializer: KSerializer<Boolean> = serializer()
                }
            @JvmField val DefaultTravelMode: ReadWriteParameter<Int> =
                object : ReadWrite<Int>(BikeParameter.SYSTEM_DEFAULT_TRAVEL_MODE) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * The four Dfu entries use four different combinations of access and type. DfuData and
             * DfuDataAck are the only entry-and-Ack pair here where both sides use WriteNotify;
             * the LogData and RideData acks are Write only.
             */
            @JvmField val DfuData: WriteNotifyParameter<DfuData> =
                object : WriteNotify<DfuData>(BikeParameter.SYSTEM_DFU_DATA) {
                    override val serializer: KSerializer<DfuData> = serializer()
                }
            @JvmField val DfuDataAck: WriteNotifyParameter<IntArray> =
                object : WriteNotify<IntArray>(BikeParameter.SYSTEM_DFU_DATA_ACK) {
                    override val serializer: KSerializer<IntArray> = serializer()
                }
            /**
             * DfuState is ReadNotify with a DfuStateInfo value, and DfuSupportingInfo is ReadWrite
             * with a DfuRawInfo value. Neither type is shared with the DfuData entries.
             */
            @JvmField val DfuState: ReadNotifyParameter<DfuStateInfo> =
                object : ReadNotify<DfuStateInfo>(BikeParameter.SYSTEM_DFU_STATE) {
                    override val serializer: KSerializer<DfuStateInfo> = serializer()
                }
            @JvmField val DfuSupportingInfo: ReadWriteParameter<DfuRawInfo> =
                object : ReadWrite<DfuRawInfo>(BikeParameter.SYSTEM_DFU_SUPPORTING_INFO) {
                    override val serializer: KSerializer<DfuRawInfo> = serializer()
                }
            @JvmField val DisplayBrightness: ReadWriteNotifyParameter<Int> =
                object : ReadWriteNotify<Int>(BikeParameter.SYSTEM_DISPLAY_BRIGHTNESS) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * DistanceUnits uses the DistanceUnit model type, so whatever DistanceUnit can encode,
             * and nothing else, can be written under this key.
             */
            @JvmField val DistanceUnits: ReadWriteNotifyParameter<DistanceUnit> =
                object : ReadWriteNotify<DistanceUnit>(BikeParameter.SYSTEM_DISTANCE_UNITS) {
                    override val serializer: KSerializer<DistanceUnit> = serializer()
                }
            @JvmField val EbikeSerialNumber: ReadParameter<String> =
                object : Read<String>(BikeParameter.SYSTEM_EBIKE_SERIAL_NUMBER) {
                    override val serializer: KSerializer<String> = serializer()
                }

            /**
             * EnableFlightRecording is a ReadWriteNotify Boolean, while the other Boolean switches
             * in System are mostly ReadWrite.
             */
            @JvmField val EnableFlightRecording: ReadWriteNotifyParameter<Boolean> =
                object : ReadWriteNotify<Boolean>(BikeParameter.SYSTEM_ENABLE_FLIGHT_RECORDING) {
                    override val serializer: KSerializer<Boolean> = serializer()
                }
            @JvmField val EnvioloType: ReadParameter<Int> =
                object : Read<Int>(BikeParameter.SYSTEM_ENVIOLO_TYPE) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * EraseFailureLog takes an IntArray and EraseLogReq a Boolean. Both are Write only, so
             * neither can be read back through these constants.
             */
            @JvmField val EraseFailureLog: WriteParameter<IntArray> =
                object : Write<IntArray>(BikeParameter.SYSTEM_ERASE_FAILURE_LOG) {
                    override val serializer: KSerializer<IntArray> = serializer()
                }
            @JvmField val EraseLogReq: WriteParameter<Boolean> =
                object : Write<Boolean>(BikeParameter.SYSTEM_ERASE_LOG_REQ) {
                    override val serializer: KSerializer<Boolean> = serializer()
                }
            /**
             * FakeChannel names both the field and its value type, like BikeType. It is
             * ReadWriteNotify.
             */
            @JvmField val FakeChannel: ReadWriteNotifyParameter<FakeChannel> =
                object : ReadWriteNotify<FakeChannel>(BikeParameter.SYSTEM_FAKE_CHANNEL) {
                    override val serializer: KSerializer<FakeChannel> = serializer()
                }
            /**
             * The only LongArray entry in this file. Like IntArray, it is mutable and compares by
             * reference, so contentEquals is needed to compare two values.
             */
            @JvmField val FirmwareBundleId: ReadWriteParameter<LongArray> =
                object : ReadWrite<LongArray>(BikeParameter.SYSTEM_FIRMWARE_BUNDLE_ID) {
                    override val serializer: KSerializer<LongArray> = serializer()
                }
            @JvmField val GpsHeading: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.SYSTEM_GPS_HEADING) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val Gradient: ReadNotifyParameter<Float> =
                object : ReadNotify<Float>(BikeParameter.SYSTEM_GRADIENT) {
                    override val serializer: KSerializer<Float> = serializer()
                }
            /**
             * HmiErrorsCode is ReadNotify with the HmiErrorCode type, distinct from the Int masks
             * BikeErrorMaskForDisplay and BikeErrorMaskForLogging.
             */
            @JvmField val HmiErrorsCode: ReadNotifyParameter<HmiErrorCode> =
                object : ReadNotify<HmiErrorCode>(BikeParameter.SYSTEM_HMI_ERRORS_CODE) {
                    override val serializer: KSerializer<HmiErrorCode> = serializer()
                }
            /**
             * HmiHwInfo and HmiHwVersion are distinct keys with different types,
             * HmiHardwareVersion and String. HmiSwVersion uses HmiSoftwareVersion, and
             * HmiSerialNumber is a Long.
             */
            @JvmField val HmiHwInfo: ReadParameter<HmiHardwareVersion> =
                object : Read<HmiHardwareVersion>(BikeParameter.SYSTEM_HMI_HW_INFO) {
                    override val serializer: KSerializer<HmiHardwareVersion> = serializer()
                }
            @JvmField val HmiHwVersion: ReadParameter<String> =
                object : Read<String>(BikeParameter.SYSTEM_HMI_HW_VERSION) {
                    override val serializer: KSerializer<String> = serializer()
                }
            @JvmField val HmiSerialNumber: ReadParameter<Long> =
                object : Read<Long>(BikeParameter.SYSTEM_HMI_SERIAL_NUMBER) {
                    override val serializer: KSerializer<Long> = serializer()
                }
            /**
             * HmiStatus is another entry sharing its name with its value type; it is Read only,
             * with no notify view.
             */
            @JvmField val HmiStatus: ReadParameter<HmiStatus> =
                object : Read<HmiStatus>(BikeParameter.SYSTEM_HMI_STATUS) {
                    override val serializer: KSerializer<HmiStatus> = serializer()
                }
            @JvmField val HmiSwVersion: ReadParameter<HmiSoftwareVersion> =
                object : Read<HmiSoftwareVersion>(BikeParameter.SYSTEM_HMI_SW_VERSION) {
                    override val serializer: KSerializer<HmiSoftwareVersion> = serializer()
                }
            /**
             * The key is SYSTEM_HOUR_FORMAT_12_24 while the field drops the underscores, so
             * matching a key name to a field needs this exception to the usual spelling.
             */
            @JvmField val HourFormat1224: ReadWriteParameter<Boolean> =
                object : ReadWrite<Boolean>(BikeParameter.SYSTEM_HOUR_FORMAT_12_24) {
                    override val serializer: KSerializer<Boolean> = serializer()
                }
            /**
             * InfiniteTuneStep is a ReadWrite Int with no notify view.
             */
            @JvmField val InfiniteTuneStep: ReadWriteParameter<Int> =
                object : ReadWrite<Int>(BikeParameter.SYSTEM_INFINITE_TUNE_STEP) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val JumpDetectionEnable: ReadWriteParameter<Boolean> =
                object : ReadWrite<Boolean>(BikeParameter.SYSTEM_JUMP_DETECTION_ENABLE) {
                    override val serializer: KSerializer<Boolean> = serializer()
                }
            /**
             * Kcal is a ReadNotify Int, while Consumption above is a ReadNotify Float.
             */
            @JvmField val Kcal: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.SYSTEM_KCAL) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val KeyVibration: ReadWriteParameter<Boolean> =
                object : ReadWrite<Boolean>(BikeParameter.SYSTEM_KEY_VIBRATION) {
                    override val serializer: KSerializer<Boolean> = serializer()
                }
            /**
             * LockUnlock uses the BikeLockData type and is ReadWrite, so one constant covers both
             * reading and changing this key.
             */
            @JvmField val LockUnlock: ReadWriteParameter<BikeLockData> =
                object : ReadWrite<BikeLockData>(BikeParameter.SYSTEM_LOCK_UNLOCK) {
                    override val serializer: KSerializer<BikeLockData> = serializer()
                }

            /**
             * LogData is a read-only IntArray, and LogDataAck below is a write-only IntArray. The
             * same array type flows both ways, but through two keys.
             */
            @JvmField val LogData: ReadParameter<IntArray> =
                object : Read<IntArray>(BikeParameter.SYSTEM_LOG_DATA) {
                    override val serializer: KSerializer<IntArray> = serializer()
                }
            @JvmField val LogDataAck: WriteParameter<IntArray> =
                object : Write<IntArray>(BikeParameter.SYSTEM_LOG_DATA_ACK) {
                    override val serializer: KSerializer<IntArray> = serializer()
                }
            @JvmField val ModelString: ReadNotifyParameter<String> =
                object : ReadNotify<String>(BikeParameter.SYSTEM_MODEL_STRING) {
                    override val serializer: KSerializer<String> = serializer()
                }
            /**
             * MotorType is a read-only Int here in System, apart from the Motor group, where no
             * type entry is declared.
             */
            @JvmField val MotorType: ReadParameter<Int> =
                object : Read<Int>(BikeParameter.SYSTEM_MOTOR_TYPE) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * The only entry built on Notify alone. NakResponse is both the field name and its
             * value type.
             */
            @JvmField val NakResponse: NotifyParameter<NakResponse> =
                object : Notify<NakResponse>(BikeParameter.SYSTEM_NAK_RESPONSE) {
                    override val serializer: KSerializer<NakResponse> = serializer()
                }
            /**
             * OverboostFlag, Playsounds and PowerCompensation are ReadWrite Int entries with no
             * notify view.
             */
            @JvmField val OverboostFlag: ReadWriteParameter<Int> =
                object : ReadWrite<Int>(BikeParameter.SYSTEM_OVERBOOST_FLAG) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val Playsounds: ReadWriteParameter<Int> =
                object : ReadWrite<Int>(BikeParameter.SYSTEM_PLAYSOUNDS) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val PowerCompensation: ReadWriteParameter<Int> =
                object : ReadWrite<Int>(BikeParameter.SYSTEM_POWER_COMPENSATION) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * The radar settings stored under System are RadarBeep, RadarBeepCarclearEnable,
             * RadarPage and RadarVibrator, all ReadWrite Booleans. RadarBeepActiveSpeed is a Float
             * and RadarType a read-only Int.
             */
            @JvmField val RadarBeep: ReadWriteParameter<Boolean> =
                object : ReadWrite<Boolean>(BikeParameter.SYSTEM_RADAR_BEEP) {
                    override val serializer: KSerializer<Boolean> = serializer()
                }
            /**
             * The one ReadWrite Float in System, so its written value carries Float precision of
             * about seven significant digits.
             */
            @JvmField val RadarBeepActiveSpeed: ReadWriteParameter<Float> =
                object : ReadWrite<Float>(BikeParameter.SYSTEM_RADAR_BEEP_ACTIVE_SPEED) {
                    override val serializer: KSerializer<Float> = serializer()
                }
            @JvmField val RadarBeepCarclearEnable: ReadWriteParameter<Boolean> =
                object : ReadWrite<Boolean>(BikeParameter.SYSTEM_RADAR_BEEP_CARCLEAR_ENABLE) {
                    override val serializer: KSerializer<Boolean> = serializer()
                }
            @JvmField val RadarPage: ReadWriteParameter<Boolean> =
                object : ReadWrite<Boolean>(BikeParameter.SYSTEM_RADAR_PAGE) {
                    override val serializer: KSerializer<Boolean> = serializer()
                }
            @JvmField val RadarType: ReadParameter<Int> =
                object : Read<Int>(BikeParameter.SYSTEM_RADAR_TYPE) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val RadarVibrator: ReadWriteParameter<Boolean> =
                object : ReadWrite<Boolean>(BikeParameter.SYSTEM_RADAR_VIBRATOR) {
                    override val serializer: KSerializer<Boolean> = serializer()
                }
            /**
             * RangeLong, RangeShort and RangeTrend are separate ReadNotify Int keys; each needs
             * its own subscription.
             */
            @JvmField val RangeLong: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.SYSTEM_RANGE_LONG) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val RangeShort: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.SYSTEM_RANGE_SHORT) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val RangeTrend: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.SYSTEM_RANGE_TREND) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * ReadAccountString is ReadNotify, and WriteAccountString below is WriteNotify. Both
             * carry a String, but under different keys, so reading and writing the account string
             * use two constants.
             */
            @JvmField val ReadAccountString: ReadNotifyParameter<String> =
                object : ReadNotify<String>(BikeParameter.SYSTEM_READ_ACCOUNT_STRING) {
                    override val serializer: KSerializer<String> = serializer()
                }

            /**
             * ReadScreenConfiguration delivers an IntArray, while WriteScreenConfiguration takes a
             * ScreenConfiguration. A value read here cannot be passed to the write entry without
             * converting it first.
             */
            @JvmField val ReadScreenConfiguration: ReadNotifyParameter<IntArray> =
                object : ReadNotify<IntArray>(BikeParameter.SYSTEM_READ_SCREEN_CONFIGURATION) {
                    override val serializer: KSerializer<IntArray> = serializer()
                }
            /**
             * RealTimeDataEnb is a ReadWrite Boolean, while RealTimeRideData is a ReadNotify
             * String under a separate key.
             */
            @JvmField val RealTimeDataEnb: ReadWriteParameter<Boolean> =
                object : ReadWrite<Boolean>(BikeParameter.SYSTEM_REAL_TIME_DATA_ENB) {
                    override val serializer: KSerializer<Boolean> = serializer()
                }
            @JvmField val RealTimeRideData: ReadNotifyParameter<String> =
                object : ReadNotify<String>(BikeParameter.SYSTEM_REAL_TIME_RIDE_DATA) {
                    override val serializer: KSerializer<String> = serializer()
                }
            /**
             * RecordInProcess is a read-only Int. RecordStatusIcon is a ReadWrite Int, and
             * RecordStatusOvr is a write-only Int. These three record-status values use three
             * different access combinations.
             */
            @JvmField val RecordInProcess: ReadParameter<Int> =
                object : Read<Int>(BikeParameter.SYSTEM_RECORD_IN_PROCESS) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val RecordStatusIcon: ReadWriteParameter<Int> =
                object : ReadWrite<Int>(BikeParameter.SYSTEM_RECORD_STATUS_ICON) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val RecordStatusOvr: WriteParameter<Int> =
                object : Write<Int>(BikeParameter.SYSTEM_RECORD_STATUS_OVR) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * RecordStopReq is a write-only Long, the widest type among the Record entries.
             */
            @JvmField val RecordStopReq: WriteParameter<Long> =
                object : Write<Long>(BikeParameter.SYSTEM_RECORD_STOP_REQ) {
                    override val serializer: KSerializer<Long> = serializer()
                }
            /**
             * ResetRide is a ReadWrite Boolean, not a Write-only request like EraseLogReq.
             */
            @JvmField val ResetRide: ReadWriteParameter<Boolean> =
                object : ReadWrite<Boolean>(BikeParameter.SYSTEM_RESET_RIDE) {
                    override val serializer: KSerializer<Boolean> = serializer()
                }
            /**
             * RideData names both the field and its value type. It is paired with RideDataAck, a
             * write-only IntArray under its own key.
             */
            @JvmField val RideData: ReadWriteParameter<RideData> =
                object : ReadWrite<RideData>(BikeParameter.SYSTEM_RIDE_DATA) {
                    override val serializer: KSerializer<RideData> = serializer()
                }
            @JvmField val RideDataAck: WriteParameter<IntArray> =
                object : Write<IntArray>(BikeParameter.SYSTEM_RIDE_DATA_ACK) {
                    override val serializer: KSerializer<IntArray> = serializer()
                }
            /**
             * Rtc is a ReadWrite Long. A 64-bit value holds counts far beyond Int's limit of
             * 2147483647.
             */
            @JvmField val Rtc: ReadWriteParameter<Long> =
                object : ReadWrite<Long>(BikeParameter.SYSTEM_RTC) {
                    override val serializer: KSerializer<Long> = serializer()
                }
            @JvmField val SpeedLimitString: ReadParameter<String> =
                object : Read<String>(BikeParameter.SYSTEM_SPEED_LIMIT_STRING) {
                    override val serializer: KSerializer<String> = serializer()
                }
            /**
             * State is ReadWriteNotify with the SystemState type, so the same constant is used to
             * read, change and watch it.
             */
            @JvmField val State: ReadWriteNotifyParameter<SystemState> =
                object : ReadWriteNotify<SystemState>(BikeParameter.SYSTEM_STATE) {
                    override val serializer: KSerializer<SystemState> = serializer()
                }
            /**
             * The plural field name SupportedTravelModes carries the singular type
             * SupportedTravelMode.
             */
            @JvmField val SupportedTravelModes: ReadParameter<SupportedTravelMode> =
                object : Read<SupportedTravelMode>(BikeParameter.SYSTEM_SUPPORTED_TRAVEL_MODES) {
                    override val serializer: KSerializer<SupportedTravelMode> = serializer()
                }
            /**
             * TargetCad, TargetHpr and TargetRiderPower are ReadWrite Int entries with separate
             * keys.
             */
            @JvmField val TargetCad: ReadWriteParameter<Int> =
                object : ReadWrite<Int>(BikeParameter.SYSTEM_TARGET_CAD) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val TargetHpr: ReadWriteParameter<Int> =
                object : ReadWrite<Int>(BikeParameter.SYSTEM_TARGET_HPR) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val TargetRiderPower: ReadWriteParameter<Int> =
                object : ReadWrite<Int>(BikeParameter.SYSTEM_TARGET_RIDER_POWER) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val Temperature: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.SYSTEM_TEMPERATURE) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * The Tile entries mix types: TileDeactivateTimestamp is a read-only Long, TileEnable
             * a ReadWrite Boolean, TileId a read-only Int and TileStatus a ReadNotify Int.
             */
            @JvmField val TileDeactivateTimestamp: ReadParameter<Long> =
                object : Read<Long>(BikeParameter.SYSTEM_TILE_DEACTIVATE_TIMESTAMP) {
                    override val serializer: KSerializer<Long> = serializer()
                }
            @JvmField val TileEnable: ReadWriteParameter<Boolean> =
                object : ReadWrite<Boolean>(BikeParameter.SYSTEM_TILE_ENABLE) {
                    override val serializer: KSerializer<Boolean> = serializer()
                }
            @JvmField val TileId: ReadParameter<Int> =
                object : Read<Int>(BikeParameter.SYSTEM_TILE_ID) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            @JvmField val TileStatus: ReadNotifyParameter<Int> =
                object : ReadNotify<Int>(BikeParameter.SYSTEM_TILE_STATUS) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * TimeZone is a ReadWrite Int and does not share a key with Rtc.
             */
            @JvmField val TimeZone: ReadWriteParameter<Int> =
                object : ReadWrite<Int>(BikeParameter.SYSTEM_TIME_ZONE) {
                    override val serializer: KSerializer<Int> = serializer()
                }
            /**
             * UserId is a ReadWriteNotify Long, the only Long in System offering all three views.
             */
            @JvmField val UserId: ReadWriteNotifyParameter<Long> =
                object : ReadWriteNotify<Long>(BikeParameter.SYSTEM_USER_ID) {
                    override val serializer: KSerializer<Long> = serializer()
                }
            /**
             * Writes a String under its own key. Reading goes through ReadAccountString above.
             */
            @JvmField val WriteAccountString: WriteNotifyParameter<String> =
                object : WriteNotify<String>(BikeParameter.SYSTEM_WRITE_ACCOUNT_STRING) {
                    override val serializer: KSerializer<String> = serializer()
                }
            /**
             * Takes a ScreenConfiguration. A value obtained from ReadScreenConfiguration as an
             * IntArray must be converted to this type before it can be sent here.
             */
            @JvmField val WriteScreenConfiguration: WriteNotifyParameter<ScreenConfiguration> =
                object : WriteNotify<ScreenConfiguration>(BikeParameter.SYSTEM_WRITE_SCREEN_CONFIGURATION) {
                    override val serializer: KSerializer<ScreenConfiguration> = serializer()
                }
            /**
             * YearString is a read-only String and the last entry in both System and the
             * catalogue, since its key sorts last.
             */
            @JvmField val YearString: ReadParameter<String> =
                object : Read<String>(BikeParameter.SYSTEM_YEAR_STRING) {
                    override val serializer: KSerializer<String> = serializer()
                }
        }
    }
}
