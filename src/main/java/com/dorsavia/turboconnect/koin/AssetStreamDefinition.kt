/*
 * Koin factory that opens a file from the application's assets as an InputStream, using the first
 * definition parameter as the asset path.
 */
package com.dorsavia.turboconnect.koin

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import java.io.InputStream

internal object AssetStreamDefinition : Function2<Scope, ParametersHolder, InputStream> {
    override fun invoke(scope: Scope, parameterSet: ParametersHolder): InputStream {
        // Callers must pass the String path as the first parameter when they resolve this
        // definition.
        val path = parameterSet.component1<String>()

        return scope.androidApplication().assets.open(path)
    }
}
