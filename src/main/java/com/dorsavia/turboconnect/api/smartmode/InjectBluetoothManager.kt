/*
 * Supplies a BluetoothManager on demand, asking the held KoinComponent for it on each invoke with
 * the stored qualifier and parameter definition, both of which may be null.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.bluetooth.BluetoothManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class InjectBluetoothManager(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> BluetoothManager {

    override fun invoke(): BluetoothManager {
        return thisInject.get<BluetoothManager>(qualifier, parameters)
    }
}
