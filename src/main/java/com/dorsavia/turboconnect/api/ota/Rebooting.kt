package com.dorsavia.turboconnect.api.ota

/**
 * OTA state: rebooting.
 */
object Rebooting : OtaState()
