/*
 * Marks an OTA component whose update completed; an UpdateType variant.
 */
package com.dorsavia.turboconnect.ota.components

internal data class Done(
    override val component: OtaComponent
) : UpdateType(component)
