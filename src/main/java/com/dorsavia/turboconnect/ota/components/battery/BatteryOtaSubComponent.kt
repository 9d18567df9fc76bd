/*
 * Defines the OTA sub-component for a battery. It passes the shared reader, writer, notifier,
 * peripheral-controller flow and status reporter straight to OtaPart. Its own code only fixes
 * which DfuComponentType it handles and which OtaComponent it exposes.
 */
package com.dorsavia.turboconnect.ota.components.battery

import com.dorsavia.turboconnect.api.ota.Battery
import com.dorsavia.turboconnect.api.ota.None
import com.dorsavia.turboconnect.api.ota.OtaComponent
import com.dorsavia.turboconnect.api.ota.OtaStatus
import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheralController
import com.dorsavia.turboconnect.model.DfuComponentType
import com.dorsavia.turboconnect.ota.components.OtaPart
import com.dorsavia.turboconnect.pubsub.ParameterNotifier
import com.dorsavia.turboconnect.pubsub.ParameterReader
import com.dorsavia.turboconnect.pubsub.ParameterWriter
import kotlinx.coroutines.flow.Flow

/**
 * The constructor takes componentType as a plain parameter, not a property, so it is stored only
 * through the override below.
 */
internal class BatteryOtaSubComponent(
    reader: ParameterReader,
    writer: ParameterWriter,
    notifier: ParameterNotifier,
    peripheralControllerFlow: Flow<BluetoothPeripheralController?>,
    componentType: DfuComponentType,
    reporter: suspend (OtaStatus?) -> Unit
) : OtaPart(reader, writer, notifier, peripheralControllerFlow, reporter) {

    override val componentType = componentType
    /**
     * Only PLW_BATTERY1 maps to Battery. Any other type given, for example MAIN_MCU, yields None,
     * while componentType still keeps the value passed in.
     */
    override val statusComponent: OtaComponent = when (componentType){
        DfuComponentType.PLW_BATTERY1 -> Battery
        else -> None
    }
}
