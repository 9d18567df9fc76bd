/*
 * Koin factory that builds an OtaManager from nine collaborators resolved in the scope. These are
 * the Bluetooth central and manager; the OTA, hardware-compatibility, bike-settings-event and
 * tune-configuration repositories; the dispatcher provider; the shared Json instance; and
 * ITurboCore.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.bluetooth.BluetoothManager
import com.dorsavia.turboconnect.bluetooth.central.BluetoothCentral
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.jni.ITurboCore
import com.dorsavia.turboconnect.ota.OtaManager
import com.dorsavia.turboconnect.providers.TuneConfigurationRepository
import com.dorsavia.turboconnect.repository.BikeSettingsEventRepository
import com.dorsavia.turboconnect.repository.HardwareCompatibilityRepository
import com.dorsavia.turboconnect.repository.OtaRepository
import kotlinx.serialization.json.Json
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OtaManagerDefinition : Function2<Scope, ParametersHolder, OtaManager> {
    override fun invoke(scope: Scope, parameterSet: ParametersHolder): OtaManager {
        // The arguments are positional, so reordering them against the OtaManager constructor
        // would either fail to compile or bind the wrong instances.
        return OtaManager(
            scope.get<BluetoothCentral>(),
            scope.get<OtaRepository>(),
            scope.get<BluetoothManager>(),
            scope.get<HardwareCompatibilityRepository>(),
            scope.get<BikeSettingsEventRepository>(),
            scope.get<TuneConfigurationRepository>(),
            scope.get<DispatcherProvider>(),
            scope.get<Json>(),
            scope.get<ITurboCore>()
        )
    }
}
