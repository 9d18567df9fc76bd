/*
 * Koin factory that builds the Bluetooth channel from the core and identification-sequence
 * interfaces, plus the string registered under the "environment" qualifier.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.bluetooth.BluetoothChannel
import com.dorsavia.turboconnect.jni.IIdentificationSequence
import com.dorsavia.turboconnect.jni.ITurboCore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object BluetoothChannelDefinition : Function2<Scope, ParametersHolder, BluetoothChannel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BluetoothChannel {
        // The String is looked up by its qualifier, so a string binding under any other name won't
        // satisfy it.
        return BluetoothChannel(
            scope.get<ITurboCore>(),
            scope.get<IIdentificationSequence>(),
            scope.get<String>(StringQualifier("environment"))
        )
    }
}
