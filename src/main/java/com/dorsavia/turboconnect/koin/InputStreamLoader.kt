/*
 * Adapts a Koin scope into a String-to-InputStream function that resolves an InputStream with the
 * string as its only parameter.
 */
package com.dorsavia.turboconnect.koin

import java.io.InputStream
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class InputStreamLoader(private val scope: Scope) : Function1<String, InputStream> {
    override fun invoke(it: String): InputStream {
        return scope.get<InputStream> {
            ParametersHolder(mutableListOf<Any?>(it))
        }
    }
}
