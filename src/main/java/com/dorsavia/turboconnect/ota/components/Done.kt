package com.dorsavia.turboconnect.ota.components

/**
 * Marks a component whose update step has completed.
 */
data class Done(
    override val component: OtaComponent
) : UpdateType(component)
