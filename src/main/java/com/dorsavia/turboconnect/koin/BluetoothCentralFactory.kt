package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.bluetooth.central.BluetoothCentral
import i6.N
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope
import pf.ParametersHolder

/**
 * The third argument is resolved by the "controllerFactory" qualifier because an unqualified
 * lookup by type would not pick that binding.
 */
val BluetoothCentralFactory: Scope.(ParametersHolder) -> BluetoothCentral = { _ ->
     BluetoothCentral(
        androidApplication(),
        get(),
        get(N("controllerFactory"))
    )
}
