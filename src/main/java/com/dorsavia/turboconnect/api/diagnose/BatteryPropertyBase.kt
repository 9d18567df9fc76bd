package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.bluetooth.BluetoothManager
import com.dorsavia.turboconnect.koin.TurboSDKKoinComponent
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.fold
import com.dorsavia.turboconnect.model.then
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 *  Base for extender battery readers which requests information from the bike.
 */
abstract class BatteryPropertyBase : KoinComponent {
    /**
     * Koin component from which all injections are determined.
     */
    private val koinComponent = TurboSDKKoinComponent()

    /**
     * Bluetooth manager instance used to communicate via bluetooth.
     */
    internal val bluetoothManager: BluetoothManager
        get() = get()

    /**
     * Collects all extender battery information and reads if an extender battery is present.
     * A failed read counts as no extender battery.
     *
     * @return true if an extender battery is present.
     */
    suspend fun hasExtender(): Boolean {
        // Full capacity must be valid and greater than 0.
        val fullCapacity = bluetoothManager
            .readParameter(BikeParameter.BATTERY2_FULL_CAPACITY)
            .then { Success(it.isValid && it.intValue > 0) }
            .fold { false }
        // Remaining capacity must be valid and greater than 0.
        val remainingCapacity = bluetoothManager
            .readParameter(BikeParameter.BATTERY2_REMAINING_CAPACITY)
            .then { Success(it.isValid && it.intValue > 0) }
            .fold { false }
        // Voltage must be valid and greater than 20.
        val voltage = bluetoothManager
            .readParameter(BikeParameter.BATTERY2_VOLTAGE_LEVEL)
            .then { Success(it.isValid && (it.value.toFloat() - 20.0f > 0)) }
            .fold { false }
        // All three reads are made before this check, and every one must pass. For example,
        // capacities of 500 and 300 with a voltage of 20.0 still give false, because the voltage
        // must be strictly above 20. A voltage of 20.1 would give true.
        return fullCapacity && remainingCapacity && voltage
    }

    /**
     * Every get() in this class and its subclasses resolves through the SDK's own Koin component
     * instead of the global Koin context, so both bluetoothManager and dispatcherProvider come
     * from it.
     */
    override fun getKoin(): Koin = koinComponent.getKoin()
}
