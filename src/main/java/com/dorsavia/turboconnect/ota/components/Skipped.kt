/*
 * Marks an OTA component whose update was skipped; an UpdateType variant.
 */
package com.dorsavia.turboconnect.ota.components

internal data class Skipped(
    override val component: OtaComponent
) : UpdateType(component)
