package com.dorsavia.turboconnect.api.ota

/**
 * OTA state: reconnecting.
 */
object Reconnecting : OtaState()
