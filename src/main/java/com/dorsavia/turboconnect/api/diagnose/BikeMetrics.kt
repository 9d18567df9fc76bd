/*
 * Catalogues the diagnostic values an e-bike exposes as one sealed hierarchy, grouped by component
 * (system, battery, HMI, motor). Values are split into static ones fetched through read(callback)
 * and live ones delivered through subscribe(callback). Most leaves wrap a BikeStaticPropertyBase
 * or BikeLivePropertyBase built from a Parameters key plus a lambda that maps the raw parameter
 * type to the exposed type, and forward their one method to that wrapper. Group objects list their
 * leaves in `properties`, and the top-level Info, LiveData and All objects concatenate those group
 * lists, so callers can either walk every metric or pick one by type.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.model.BatteryHardwareVersion
import com.dorsavia.turboconnect.model.FirmwareVersion
import com.dorsavia.turboconnect.model.HmiSoftwareVersion
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.auth.Policy
import com.dorsavia.turboconnect.model.diagnose.AssistInfo
import com.dorsavia.turboconnect.model.diagnose.StateOfChargeInfo
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import com.dorsavia.turboconnect.security.AccessPolicy

/**
 * Nested objects double as selectors: a group or leaf can be passed wherever a BikeMetrics is
 * expected, while the leaves also implement a property interface that actually yields values.
 */
sealed class BikeMetrics {

    /**
     * Default for every subclass that does not override it, including All and the leaf objects:
     * the top-level Info list followed by the top-level LiveData list, 26 + 26 = 52 entries. lazy
     * keeps this from being evaluated inside the BikeMetrics constructor; without it, building any
     * object of this hierarchy would walk all the other objects while they are still being
     * initialized. The list is computed on first access and then cached per instance.
     */
    open val properties: List<BikeProperty<Any>> by lazy { Info.properties + LiveData.properties }

    /**
     * Selector for the whole catalogue; it uses the inherited properties, so it yields the 52
     * combined static and live entries.
     */
    object All: BikeMetrics()

    /**
     * Bike-wide values that are not tied to one battery, the motor or the HMI. Each leaf below,
     * except Gradient, also extends System so it can serve as a selector on its own.
     */
    sealed class System : BikeMetrics() {

        /**
         * Static system values, each fetched once through read.
         */
        object Info : System(), BikeStaticInfo {
            /**
             * A getter, so a new list is built on every access, though its elements are the same
             * singleton leaves each time. It holds six entries in the order shown, all typed as
             * BikeStaticProperty<Any> whatever their value type.
             */
            override val properties: List<BikeStaticProperty<Any>>
                get() = listOf(ModelId, Domain, SerialNumber, SoftwareVersion, HasBatteryExtender, SpeedLimit)

            object ModelId : System(), BikeStaticProperty<String> {
                // String read straight from the ModelString parameter; the identity lambda passes
                // the raw value through unchanged. SerialNumber, Domain and SpeedLimit below
                // follow the same pattern with their own keys.
                private val property = BikeStaticPropertyBase<String, String>(
                    Parameters.System.ModelString,
                    { it }
                )

                override fun read(callback: (String) -> Unit) = property.read(callback)
            }

            object SerialNumber : System(), BikeStaticProperty<String> {
                private val property = BikeStaticPropertyBase<String, String>(
                    Parameters.System.EbikeSerialNumber,
                    { it }
                )

                override fun read(callback: (String) -> Unit) = property.read(callback)
            }

            object Domain : System(), BikeStaticProperty<String> {
                private val property = BikeStaticPropertyBase<String, String>(
                    Parameters.System.BikeDomain,
                    { it }
                )

                override fun read(callback: (String) -> Unit) = property.read(callback)
            }

            object SoftwareVersion : System(), BikeStaticProperty<String> {
                /**
                 * The firmware bundle id arrives as a LongArray and is joined with dots, so the
                 * array [4, 12, 0] becomes "4.12.0".
                 */
                private val property = BikeStaticPropertyBase<String, LongArray>(
                    Parameters.System.FirmwareBundleId,
                    { it.joinToString(".") }
                )

                override fun read(callback: (String) -> Unit) = property.read(callback)
            }

            object HasBatteryExtender : System(), BikeStaticProperty<Boolean> {
                /**
                 * Not backed by a single parameter key: the answer comes from a
                 * BatteryExtenderProperty created once when this object is initialized, and read
                 * is forwarded to it.
                 */
                private val batteryExtenderProperty = BatteryExtenderProperty()

                override fun read(callback: (Boolean) -> Unit) =
                    batteryExtenderProperty.read(callback)
            }

            object SpeedLimit : System(), BikeStaticProperty<String> {
                private val property = BikeStaticPropertyBase<String, String>(
                    Parameters.System.SpeedLimitString,
                    { it }
                )

                override fun read(callback: (String) -> Unit) =
                    property.read(callback)
            }
        }

        /**
         * Live system values, each pushed to the caller through subscribe.
         */
        object LiveData : System(), BikeLiveInfo {
            /**
             * Six live entries; as with Info, the list is rebuilt on every access but holds the
             * same singletons.
             */
            override val properties: List<BikeLiveProperty<Any>>
                get() = listOf(Odometer, Cadence, Speed, StateOfCharge, AltGain, Gradient)

            object Odometer : System(), BikeLiveProperty<Long> {
                // The odometer is read from the Motor parameter group even though it is listed
                // among the system values.
                private val property = BikeLivePropertyBase<Long, Long>(
                    Parameters.Motor.Odometer,
                    { it }
                )

                override fun subscribe(callback: (Long) -> Unit) = property.subscribe(callback)
            }

            object Cadence : System(), BikeLiveProperty<Float> {
                private val property = BikeLivePropertyBase<Float, Float>(
                    Parameters.Motor.BikeCadence,
                    { it }
                )

                override fun subscribe(callback: (Float) -> Unit) = property.subscribe(callback)
            }

            object Speed : System(), BikeLiveProperty<Float> {
                private val property = BikeLivePropertyBase<Float, Float>(
                    Parameters.Motor.BikeSpeed,
                    { it }
                )

                override fun subscribe(callback: (Float) -> Unit) = property.subscribe(callback)
            }

            object StateOfCharge : System(), BikeLiveProperty<StateOfChargeInfo> {
                /**
                 * Yields a combined StateOfChargeInfo from BatteryStateOfChargeProperty, separate
                 * from the per-battery Int StateOfCharge under Battery.LiveData.
                 */
                private val batteryStateOfChargeProperty = BatteryStateOfChargeProperty()

                override fun subscribe(callback: (StateOfChargeInfo) -> Unit) =
                    batteryStateOfChargeProperty.subscribe(callback)
            }

            object AltGain : System(), BikeLiveProperty<Float> {
                private val property = BikeLivePropertyBase<Float, Float>(
                    Parameters.System.AltGain,
                    { it }
                )

                override fun subscribe(callback: (Float) -> Unit) = property.subscribe(callback)
            }

            /**
             * Implements only BikeLiveProperty and does not extend System, so unlike its siblings
             * it is not itself a BikeMetrics value, though it is still included in the
             * System.LiveData list.
             */
            object Gradient: BikeLiveProperty<Float> {
                private val property = BikeLivePropertyBase<Float, Float>(
                    Parameters.System.Gradient,
                    { it }
                )
                override fun subscribe(callback: (Float) -> Unit) = property.subscribe(callback)
            }
        }
    }

    object Info: BikeMetrics() {
        /**
         * Concatenates the static groups in this order: primary battery (7), extender battery (7),
         * motor (3), system (6), HMI (3), giving 26 entries. Extender entries are included
         * unconditionally; HasBatteryExtender reports separately whether an extender is present.
         * Unlike the top-level LiveData, this object does not implement BikeStaticInfo.
         */
        override val properties: List<BikeStaticProperty<Any>> by lazy {
            Battery.Info.Primary.properties + Battery.Info.Extender.properties + Motor.Info.properties +
                System.Info.properties + HMI.Info.properties
        }
    }

    object LiveData : BikeMetrics(), BikeLiveInfo {
        /**
         * Live counterpart: primary battery (7), extender battery (7), motor (6), system (6),
         * giving 26 entries. lazy defers touching the group objects until a caller first needs the
         * list, after which it is reused.
         */
        override val properties: List<BikeLiveProperty<Any>> by lazy {
            Battery.LiveData.Primary.properties + Battery.LiveData.Extender.properties +
                Motor.LiveData.properties + System.LiveData.properties
        }
    }

    // Battery
    sealed class Battery(val type: Type) : BikeMetrics() {
        /**
         * Selects the parameter set a battery metric reads: PRIMARY maps to the
         * Parameters.Battery1 keys, and EXTENDER, the only other value, maps to
         * Parameters.Battery2. The chosen value stays readable through `type`.
         */
        enum class Type { PRIMARY, EXTENDER }

        /**
         * Static battery values. The classes below take the battery Type as a constructor argument
         * so one definition serves both batteries; Primary and Extender then bind them to fixed
         * singletons.
         */
        sealed class Info(type: Type) : Battery(type) {

            class ModelName(type: Type): Battery(type), BikeStaticProperty<String> {
                /**
                 * The key is chosen once, at construction: PRIMARY gives
                 * Parameters.Battery1.ModelName and EXTENDER gives Parameters.Battery2.ModelName.
                 * Every other battery class uses the same if/else on its own key.
                 */
                private val property = BikeStaticPropertyBase<String, String>(
                    if (type == Battery.Type.PRIMARY) Parameters.Battery1.ModelName else Parameters.Battery2.ModelName,
                    { it })

                override fun read(callback: (String) -> Unit) =
                    property.read(callback)
            }

            class SerialNumber(type: Type): Battery(type), BikeStaticProperty<String> {
                private val property = BikeStaticPropertyBase<String, String>(
                    if (type == Battery.Type.PRIMARY) Parameters.Battery1.SerialNumber else Parameters.Battery2.SerialNumber,
                    { it })

                override fun read(callback: (String) -> Unit) =
                    property.read(callback)
            }

            /**
             * Charge-cycle and capacity counts are passed through as raw Ints, with no unit
             * conversion.
             */
            class TotalChargeCycles(type: Type): Battery(type), BikeStaticProperty<Int> {
                private val property = BikeStaticPropertyBase<Int, Int>(
                    if (type == Battery.Type.PRIMARY) Parameters.Battery1.TotalChargeCycles else Parameters.Battery2.TotalChargeCycles,
                    { it })

                override fun read(callback: (Int) -> Unit) =
                    property.read(callback)
            }

            class OnBikeChargeCycles(type: Type): Battery(type), BikeStaticProperty<Int> {
                private val property = BikeStaticPropertyBase<Int, Int>(
                    if (type == Battery.Type.PRIMARY) Parameters.Battery1.OnBikeChargeCycles else Parameters.Battery2.OnBikeChargeCycles,
                    { it })

                override fun read(callback: (Int) -> Unit) =
                    property.read(callback)
            }

            class FullCapacity(type: Type): Battery(type), BikeStaticProperty<Int> {
                private val property = BikeStaticPropertyBase<Int, Int>(
                    if (type == Battery.Type.PRIMARY) Parameters.Battery1.FullCapacity else Parameters.Battery2.FullCapacity,
                    { it })

                override fun read(callback: (Int) -> Unit) =
                    property.read(callback)
            }

            class HardwareVersion(type: Type): Battery(type), BikeStaticProperty<String> {

                /**
                 * The hardware record is turned into text with its own toString, so the exact
                 * format is set by BatteryHardwareVersion; SoftwareVersion below does the same
                 * with FirmwareVersion.
                 */
                private val property = BikeStaticPropertyBase<String, BatteryHardwareVersion>(
                    if (type == Battery.Type.PRIMARY) Parameters.Battery1.Hardware else Parameters.Battery2.Hardware,
                    { it.toString() })

                override fun read(callback: (String) -> Unit) =
                    property.read(callback)
            }

            class SoftwareVersion(type: Type): Battery(type), BikeStaticProperty<String> {

                private val property = BikeStaticPropertyBase<String, FirmwareVersion>(
                    if (type == Battery.Type.PRIMARY) Parameters.Battery1.Firmware else Parameters.Battery2.Firmware,
                    { it.toString() })

                override fun read(callback: (String) -> Unit) =
                    property.read(callback)
            }

            object Primary : Info(Type.PRIMARY), BikeStaticInfo {
                /**
                 * Names in this list resolve to the nested singletons declared below, not to the
                 * same-named classes of Battery.Info. That shadowing is why the delegations spell
                 * out Battery.Info.ModelName and so on in full.
                 */
                override val properties: List<BikeStaticProperty<Any>>
                    get() = listOf(
                        ModelName,
                        SerialNumber,
                        TotalChargeCycles,
                        OnBikeChargeCycles,
                        FullCapacity,
                        HardwareVersion,
                        SoftwareVersion
                    )

                /**
                 * Each singleton delegates to one instance of the matching class, built with
                 * PRIMARY when the singleton is initialized, so every read goes to a Battery1 key.
                 * These singletons implement only the property interface and are not BikeMetrics
                 * values; the delegate instances they wrap are.
                 */
                object ModelName : BikeStaticProperty<String> by Battery.Info.ModelName(Type.PRIMARY)
                object SerialNumber : BikeStaticProperty<String> by Battery.Info.SerialNumber(Type.PRIMARY)
                object TotalChargeCycles : BikeStaticProperty<Int> by Battery.Info.TotalChargeCycles(Type.PRIMARY)
                object OnBikeChargeCycles : BikeStaticProperty<Int> by Battery.Info.OnBikeChargeCycles(Type.PRIMARY)
                object FullCapacity : BikeStaticProperty<Int> by Battery.Info.FullCapacity(Type.PRIMARY)
                object HardwareVersion : BikeStaticProperty<String> by Battery.Info.HardwareVersion(Type.PRIMARY)
                object SoftwareVersion : BikeStaticProperty<String> by Battery.Info.SoftwareVersion(Type.PRIMARY)
            }

            /**
             * Mirror of Primary bound to EXTENDER, so the same seven metrics read the
             * Parameters.Battery2 keys.
             */
            object Extender : Info(Type.EXTENDER), BikeStaticInfo {
                override val properties: List<BikeStaticProperty<Any>>
                    get() = listOf(
                        ModelName,
                        SerialNumber,
                        TotalChargeCycles,
                        OnBikeChargeCycles,
                        FullCapacity,
                        HardwareVersion,
                        SoftwareVersion
                    )

                object ModelName : BikeStaticProperty<String> by Battery.Info.ModelName(Type.EXTENDER)
                object SerialNumber : BikeStaticProperty<String> by Battery.Info.SerialNumber(Type.EXTENDER)
                object TotalChargeCycles : BikeStaticProperty<Int> by Battery.Info.TotalChargeCycles(Type.EXTENDER)
                object OnBikeChargeCycles : BikeStaticProperty<Int> by Battery.Info.OnBikeChargeCycles(Type.EXTENDER)
                object FullCapacity : BikeStaticProperty<Int> by Battery.Info.FullCapacity(Type.EXTENDER)
                object HardwareVersion : BikeStaticProperty<String> by Battery.Info.HardwareVersion(Type.EXTENDER)
                object SoftwareVersion : BikeStaticProperty<String> by Battery.Info.SoftwareVersion(Type.EXTENDER)
            }
        }

        /**
         * Live battery values, built the same way as Info but exposing subscribe instead of read;
         * each class picks its Battery1 or Battery2 key from its type.
         */
        sealed class LiveData(type: Type) : Battery(type) {
            class RemainingCapacity(type: Type) : Battery(type), BikeLiveProperty<Int> {
                private val property = BikeLivePropertyBase<Int, Int>(
                    if (type == Type.PRIMARY) Parameters.Battery1.RemainingCapacity else Parameters.Battery2.RemainingCapacity,
                    { it },
                )
                override fun subscribe(callback: (Int) -> Unit) =
                    property.subscribe(callback)
            }

            class Temperature(type: Type) : Battery(type), BikeLiveProperty<Int> {
                private val property = BikeLivePropertyBase<Int, Int>(
                    if (type == Type.PRIMARY) Parameters.Battery1.Temperature else Parameters.Battery2.Temperature,
                    { it },
                )
                override fun subscribe(callback: (Int) -> Unit) =
                    property.subscribe(callback)
            }

            class VoltageLevel(type: Type) : Battery(type), BikeLiveProperty<Float> {
                private val property = BikeLivePropertyBase<Float, Float>(
                    if (type == Type.PRIMARY) Parameters.Battery1.VoltageLevel else Parameters.Battery2.VoltageLevel,
                    { it },
                )
                override fun subscribe(callback: (Float) -> Unit) =
                    property.subscribe(callback)
            }

            class CurrentLevel(type: Type) : Battery(type), BikeLiveProperty<Float> {
                private val property = BikeLivePropertyBase<Float, Float>(
                    if (type == Type.PRIMARY) Parameters.Battery1.CurrentLevel else Parameters.Battery2.CurrentLevel,
                    { it },
                )
                override fun subscribe(callback: (Float) -> Unit) =
                    property.subscribe(callback)
            }

            class ChargingActive(type: Type) : Battery(type), BikeLiveProperty<Boolean> {
                private val property = BikeLivePropertyBase<Boolean, Boolean>(
                    if (type == Type.PRIMARY) Parameters.Battery1.ChargingActive else Parameters.Battery2.ChargingActive,
                    { it },
                )
                override fun subscribe(callback: (Boolean) -> Unit) =
                    property.subscribe(callback)
            }

            /**
             * A plain Int per battery, separate from the combined StateOfChargeInfo in
             * System.LiveData.
             */
            class StateOfCharge(type: Type) : Battery(type), BikeLiveProperty<Int> {
                private val property = BikeLivePropertyBase<Int, Int>(
                    if (type == Type.PRIMARY) Parameters.Battery1.StateOfCharge else Parameters.Battery2.StateOfCharge,
                    { it },
                )
                override fun subscribe(callback: (Int) -> Unit) =
                    property.subscribe(callback)
            }

            class Health(type: Type) : Battery(type), BikeLiveProperty<Int> {
                private val property = BikeLivePropertyBase<Int, Int>(
                    if (type == Type.PRIMARY) Parameters.Battery1.Health else Parameters.Battery2.Health,
                    { it },
                )
                override fun subscribe(callback: (Int) -> Unit) =
                    property.subscribe(callback)
            }

            /**
             * Seven live entries for the primary battery. Names resolve to the nested delegating
             * singletons below, so each subscription goes to a Battery1 key.
             */
            object Primary : LiveData(Type.PRIMARY), BikeLiveInfo {
                override val properties: List<BikeLiveProperty<Any>>
                    get() = listOf(
                        RemainingCapacity,
                        Temperature,
                        VoltageLevel,
                        CurrentLevel,
                        ChargingActive,
                        StateOfCharge,
                        Health
                    )

                object RemainingCapacity : BikeLiveProperty<Int> by Battery.LiveData.RemainingCapacity(Type.PRIMARY)
                object Temperature : BikeLiveProperty<Int> by Battery.LiveData.Temperature(Type.PRIMARY)
                object VoltageLevel : BikeLiveProperty<Float> by Battery.LiveData.VoltageLevel(Type.PRIMARY)
                object CurrentLevel : BikeLiveProperty<Float> by Battery.LiveData.CurrentLevel(Type.PRIMARY)
                object ChargingActive : BikeLiveProperty<Boolean> by Battery.LiveData.ChargingActive(Type.PRIMARY)
                object StateOfCharge : BikeLiveProperty<Int> by Battery.LiveData.StateOfCharge(Type.PRIMARY)
                object Health : BikeLiveProperty<Int> by Battery.LiveData.Health(Type.PRIMARY)
            }

            /**
             * The same seven live metrics bound to EXTENDER and the Battery2 keys.
             */
            object Extender : LiveData(Type.EXTENDER), BikeLiveInfo {
                override val properties: List<BikeLiveProperty<Any>>
                    get() = listOf(
                        RemainingCapacity,
                        Temperature,
                        VoltageLevel,
                        CurrentLevel,
                        ChargingActive,
                        StateOfCharge,
                        Health
                    )

                object RemainingCapacity : BikeLiveProperty<Int> by Battery.LiveData.RemainingCapacity(Type.EXTENDER)
                object Temperature : BikeLiveProperty<Int> by Battery.LiveData.Temperature(Type.EXTENDER)
                object VoltageLevel : BikeLiveProperty<Float> by Battery.LiveData.VoltageLevel(Type.EXTENDER)
                object CurrentLevel : BikeLiveProperty<Float> by Battery.LiveData.CurrentLevel(Type.EXTENDER)
                object ChargingActive : BikeLiveProperty<Boolean> by Battery.LiveData.ChargingActive(Type.EXTENDER)
                object StateOfCharge : BikeLiveProperty<Int> by Battery.LiveData.StateOfCharge(Type.EXTENDER)
                object Health : BikeLiveProperty<Int> by Battery.LiveData.Health(Type.EXTENDER)
            }
        }
    }

    /**
     * HMI values; there is only a static group here, so nothing from the HMI appears in the
     * top-level LiveData.
     */
    sealed class HMI : BikeMetrics() {
        object Info : HMI(), BikeStaticInfo {
            override val properties: List<BikeStaticProperty<Any>>
                get() = listOf(SerialNumber, HardwareVersion, SoftwareVersion)

            object SerialNumber : HMI(), BikeStaticProperty<String> {
                // The serial number arrives as a Long and is rendered in decimal, so 123456
                // becomes "123456".
                private val property = BikeStaticPropertyBase<String, Long>(
                    Parameters.System.HmiSerialNumber,
                    { it.toString() }
                )

                override fun read(callback: (String) -> Unit) = property.read(callback)
            }

            object HardwareVersion : HMI(), BikeStaticProperty<String> {
                private val property = BikeStaticPropertyBase<String, String>(
                    Parameters.System.HmiHwVersion,
                    { it }
                )

                override fun read(callback: (String) -> Unit) = property.read(callback)
            }

            object SoftwareVersion : HMI(), BikeStaticProperty<String> {

                /**
                 * Rendered with HmiSoftwareVersion's own toString, so that type sets the text
                 * format.
                 */
                private val property = BikeStaticPropertyBase<String, HmiSoftwareVersion>(
                    Parameters.System.HmiSwVersion,
                    { it.toString() }
                )

                override fun read(callback: (String) -> Unit) = property.read(callback)
            }
        }
    }

    /**
     * Motor values, split into a static Info group and a live LiveData group.
     */
    sealed class Motor : BikeMetrics() {
        object Info : Motor(), BikeStaticInfo {
            override val properties: List<BikeStaticProperty<Any>>
                get() = listOf(SerialNumber, HardwareVersion, SoftwareVersion)

            object SerialNumber : Motor(), BikeStaticProperty<String> {
                private val property = BikeStaticPropertyBase<String, String>(
                    Parameters.Motor.SerialNumber,
                    { it }
                )

                override fun read(callback: (String) -> Unit) = property.read(callback)
            }

            object HardwareVersion : Motor(), BikeStaticProperty<String> {
                /**
                 * Hardware version text comes from the HardwareExtended key and is passed through
                 * unchanged.
                 */
                private val property = BikeStaticPropertyBase<String, String>(
                    Parameters.Motor.HardwareExtended,
                    { it }
                )

                override fun read(callback: (String) -> Unit) = property.read(callback)
            }

            object SoftwareVersion : Motor(), BikeStaticProperty<String> {
                /**
                 * The firmware record is rendered through FirmwareVersion's toString, the same as
                 * the battery software versions.
                 */
                private val property = BikeStaticPropertyBase<String, FirmwareVersion>(
                    Parameters.Motor.Firmware,
                    { it.toString() }
                )

                override fun read(callback: (String) -> Unit) = property.read(callback)
            }
        }

        object LiveData : Motor(), BikeLiveInfo {
            /**
             * Six live entries. This order, with Temperature first, differs from the declaration
             * order below, and it is the order the top-level LiveData uses.
             */
            override val properties: List<BikeLiveProperty<Any>>
                get() = listOf(Temperature, Shuttle, AccelerationResponse, AssistLiveInfo, Power, RiderInputPower)

            object Shuttle : Motor(), BikeLiveProperty<Int> {
                // Unlike the parameter-backed leaves, this one builds a new TuneLiveProperty for
                // SHUTTLE on every subscribe call rather than holding one instance. It carries an
                // AccessPolicy annotation naming its policy; Shuttle and AccelerationResponse are
                // the only leaves in this hierarchy that carry one.
                @AccessPolicy(accessPolicy = Policy.BIKE_METRICS_MOTOR_LIVE_DATA_SHUTTLE)
                override fun subscribe(callback: (Int) -> Unit) =
                    TuneLiveProperty(MetaParameterType.SHUTTLE).subscribe(callback)
            }

            object AccelerationResponse : Motor(), BikeLiveProperty<Int> {
                /**
                 * Same shape as Shuttle, for ACCELERATION_RESPONSE and under its own policy.
                 */
                @AccessPolicy(accessPolicy = Policy.BIKE_METRICS_MOTOR_LIVE_DATA_ACCELERATION_RESPONSE)
                override fun subscribe(callback: (Int) -> Unit) =
                    TuneLiveProperty(MetaParameterType.ACCELERATION_RESPONSE).subscribe(callback)
            }

            /**
             * Delegates to one AssistInfoLiveProperty created when this object is initialized, and
             * yields an AssistInfo record rather than a number.
             */
            object AssistLiveInfo: Motor(), BikeLiveProperty<AssistInfo> by AssistInfoLiveProperty()

            object Temperature : Motor(), BikeLiveProperty<Int> {

                /**
                 * Motor temperature passed straight through from its parameter; Power and
                 * RiderInputPower below use the same pass-through with their own Motor keys.
                 */
                private val property = BikeLivePropertyBase<Int, Int>(
                    Parameters.Motor.Temperature,
                    { it }
                )
                override fun subscribe(callback: (Int) -> Unit) =
                    property.subscribe(callback)
            }

            object Power: Motor(), BikeLiveProperty<Int> {

                private val property = BikeLivePropertyBase<Int, Int>(
                    Parameters.Motor.Power,
                    { it }
                )
                override fun subscribe(callback: (Int) -> Unit) =
                    property.subscribe(callback)
            }

            object RiderInputPower: Motor(), BikeLiveProperty<Int> {

                private val property = BikeLivePropertyBase<Int, Int>(
                    Parameters.Motor.RiderInputPower,
                    { it }
                )
                override fun subscribe(callback: (Int) -> Unit) =
                    property.subscribe(callback)
            }
        }
    }
}
