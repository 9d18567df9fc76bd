/*
 * Sealed base for update states whose toString prints the subclass simple name, or null for an
 * anonymous subclass.
 */
package com.dorsavia.turboconnect.api.ota

sealed class OtaState {
    override fun toString(): String {
        return this::class.simpleName.toString()
    }
}
