/*
 * Sealed base for per-component update outcomes such as Done and Skipped.
 */
package com.dorsavia.turboconnect.ota.components

internal sealed class UpdateType(
    open val component: OtaComponent
)
