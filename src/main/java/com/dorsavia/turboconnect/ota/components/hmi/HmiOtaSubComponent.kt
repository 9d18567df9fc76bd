/*
 * Defines the OTA sub-component for the HMI unit, which covers two microcontrollers. Construction
 * and shared state are handed entirely to OtaPart with the same reader, writer, notifier,
 * controller flow and reporter. This class only picks the OtaComponent that matches the
 * DfuComponentType it was built with.
 */
package com.dorsavia.turboconnect.ota.components.hmi

import com.dorsavia.turboconnect.api.ota.HMI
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
 * The same class is built once per HMI controller type. The componentType argument selects which
 * HMI entry it exposes.
 */
internal class HmiOtaSubComponent(
    reader: ParameterReader,
    writer: ParameterWriter,
    notifier: ParameterNotifier,
    peripheralControllerFlow: Flow<BluetoothPeripheralController?>,
    componentType: DfuComponentType,
    reporter: suspend (OtaStatus?) -> Unit
) : OtaPart(reader, writer, notifier, peripheralControllerFlow, reporter) {

    override val componentType = componentType
    /**
     * MAIN_MCU maps to HMI.MainMCU and SUB_MCU maps to HMI.SubMCU. Every other type, such as
     * PLW_BATTERY1, falls to None, even though componentType still keeps that value.
     */
    override val statusComponent: OtaComponent = when (componentType){
        DfuComponentType.MAIN_MCU -> HMI.MainMCU
        DfuComponentType.SUB_MCU -> HMI.SubMCU
        else -> None
    }
}
