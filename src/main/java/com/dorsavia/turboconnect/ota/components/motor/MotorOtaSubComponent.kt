/*
 * Motor OTA sub-component. It hands the reader, writer, notifier, peripheral controller flow and
 * status reporter straight to OtaPart, and only adds the choice of which OtaComponent stands for
 * its DFU component type in status reports.
 */
package com.dorsavia.turboconnect.ota.components.motor

import com.dorsavia.turboconnect.api.ota.Motor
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

internal class MotorOtaSubComponent(
    reader: ParameterReader,
    writer: ParameterWriter,
    notifier: ParameterNotifier,
    peripheralControllerFlow: Flow<BluetoothPeripheralController?>,
    override val componentType: DfuComponentType,
    reporter: suspend (OtaStatus?) -> Unit
) : OtaPart(
    reader,
    writer,
    notifier,
    peripheralControllerFlow,
    reporter
) {

    /**
     * Fixed once at construction from componentType: MOTOR reports as Motor.Main,
     * BROSE_MOTOR_PARAMETERS as Motor.Parameters, and any other type as None.
     */
    override val statusComponent: OtaComponent = when (componentType) {
        DfuComponentType.MOTOR -> Motor.Main
        DfuComponentType.BROSE_MOTOR_PARAMETERS -> Motor.Parameters
        else -> None
    }

}
