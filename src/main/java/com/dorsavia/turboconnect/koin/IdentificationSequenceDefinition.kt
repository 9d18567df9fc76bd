/*
 * Koin factory that builds the identification sequence from the SDK database, the shared Json
 * instance and the device-info provider. All three are resolved by type, and call-time parameters
 * are ignored.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.SDKDatabase
import com.dorsavia.turboconnect.jni.IdentificationSequence
import com.dorsavia.turboconnect.providers.DeviceInfoProvider
import kotlinx.serialization.json.Json
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IdentificationSequenceDefinition : Function2<Scope, ParametersHolder, IdentificationSequence> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): IdentificationSequence =
        IdentificationSequence(scope.get<SDKDatabase>(), scope.get<Json>(), scope.get<DeviceInfoProvider>())
}
