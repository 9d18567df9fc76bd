/*
 * Koin factory that builds the hardware compatibility local data source from three scope lookups:
 * the JSON parser, a SharedPreferences resolved without qualifier, and a function that opens an
 * InputStream for a given String.
 */
package com.dorsavia.turboconnect.koin

import android.content.SharedPreferences
import com.dorsavia.turboconnect.repository.datasource.local.HardwareCompatibilityLocalDataSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import java.io.InputStream

internal object HardwareCompatibilityLocalDataSourceDefinition : (Scope, ParametersHolder) -> HardwareCompatibilityLocalDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HardwareCompatibilityLocalDataSource {
        val json: kotlinx.serialization.json.Json = scope.get(kotlinx.serialization.json.Json::class, null)
        val appSettings: SharedPreferences = scope.get(SharedPreferences::class, null)
        // Function1 is resolved by class plus the assetsInputStreamFactory name. Erasure means the
        // (String) -> InputStream shape is not checked at this point.
        val inputStream: (String) -> InputStream =
            scope.get(Function1::class, org.koin.core.qualifier.named("assetsInputStreamFactory"))

        // The constructor takes the stream factory second and the preferences third, unlike the
        // lookup order.
        return HardwareCompatibilityLocalDataSource(json, inputStream, appSettings)
    }
}
