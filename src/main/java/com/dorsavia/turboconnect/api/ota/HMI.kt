/*
 * Defines two serializable singleton update targets, MainMCU and SubMCU, under OtaComponent.
 */
package com.dorsavia.turboconnect.api.ota

import kotlinx.serialization.Serializable

@Serializable
sealed class HMI : OtaComponent() {
    @Serializable
    object MainMCU : HMI()

    @Serializable
    object SubMCU : HMI()
}
