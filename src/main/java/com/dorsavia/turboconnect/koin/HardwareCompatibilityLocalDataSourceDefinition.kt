package com.dorsavia.turboconnect.koin

import android.content.SharedPreferences
import com.dorsavia.turboconnect.repository.datasource.local.HardwareCompatibilityLocalDataSource
import org.koin.core.scope.Scope
import pf.a_2
import java.io.InputStream

/**
 * The local compatibility source reads from a JSON parser, an asset stream factory and app
 * settings.
 */
internal object HardwareCompatibilityLocalDataSourceDefinition : (Scope, a_2) -> HardwareCompatibilityLocalDataSource {
    override fun invoke(scope: Scope, parameters: a_2): HardwareCompatibilityLocalDataSource {
        val json: ne.a_2 = scope.a(null, ne.a_2::class, null)
        val appSettings: SharedPreferences = scope.a(null, SharedPreferences::class, null)
        // The raw Function1 literal leaves the String-to-InputStream signature unchecked at
        // runtime.
        val inputStream: (String) -> InputStream =
            scope.a(null, Function1::class, i6.a_2.N("assetsInputStreamFactory"))

        // The constructor order is json, stream factory, then preferences, which differs from the
        // lookup order.
        return HardwareCompatibilityLocalDataSource(json, inputStream, appSettings)
    }
}
