package com.dorsavia.turboconnect.api.ota

/**
 * OTA has started.
 */
object Started : OtaState()
