/*
 * Koin definition that constructs BluetoothCentral from the Android Application, one type-resolved
 * dependency, and the definition named "controllerFactory", in that argument order.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.bluetooth.central.BluetoothCentral
import org.koin.core.qualifier.named
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val BluetoothCentralFactory: Scope.(ParametersHolder) -> BluetoothCentral = { _ ->
     BluetoothCentral(
        androidApplication(),
        get(),
        get(named("controllerFactory"))
    )
}
