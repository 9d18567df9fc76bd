/*
 * Defines two serializable singleton update targets, Main and Parameters, under OtaComponent.
 */
package com.dorsavia.turboconnect.api.ota

import kotlinx.serialization.Serializable

@Serializable
sealed class Motor : OtaComponent() {
    @Serializable
    object Main : Motor()

    @Serializable
    object Parameters : Motor()
}
